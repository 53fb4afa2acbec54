/*
 * Plain holder whose public fields take the payload keys directly; RoomUser mirrors the keys that
 * name a user, and fromUser holds the sender.
 */
package com.elvovel.chatroom.bean;

/**
 * A room event shown by the gift hand-show: the user it comes from.
 */
public class ChatRoomSettings {

    /**
     * A user in the room, as the room payloads name them.
     */
    public static class RoomUser {
        public String uid;
        public String nickname;
        public String headimage;
        public int level;
        public int sex;
    }

    public RoomUser fromUser;
}
