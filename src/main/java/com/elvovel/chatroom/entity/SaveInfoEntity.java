/*
 * Holds a single fid string, which is null until assigned.
 */
package com.elvovel.chatroom.entity;

public class SaveInfoEntity {

    public String fid;
}
