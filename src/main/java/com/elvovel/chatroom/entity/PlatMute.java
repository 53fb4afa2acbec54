/*
 * Plain public-field carrier that pairs a sender id with a target user's display data, a message
 * and a room id. It has no methods, so every field starts at its Java default.
 */
package com.elvovel.chatroom.entity;

public class PlatMute {

    public boolean isPlatMute;
    public String fromUserId;
    public String toUserHeadImg;
    public int toUserLevel;
    public int toUserSex;
    public String content;
    public String toUserNickName;
    public String type;
    public String toUserId;
    public String message;
    public String roomId;
    public long userId;
    public String title;
}
