/*
 * Minimal response shape holding a message string and a ret string.
 */
package com.elvovel.chatroom.entity;

public class MyBaseEntity {
    public String msg;
    public String ret;
}
