/*
 * Identifies a mic event by guest id, room number and user id.
 */
package com.elvovel.chatroom.entity;

public class MicEventBean {
    public String gustId;
    public String roomNo;
    public String userId;
}
