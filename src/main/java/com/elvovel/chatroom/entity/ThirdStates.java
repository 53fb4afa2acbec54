/*
 * Holds one string field, skipUrl, with no other state or behavior.
 */
package com.elvovel.chatroom.entity;

public class ThirdStates {
    public String skipUrl;
}
