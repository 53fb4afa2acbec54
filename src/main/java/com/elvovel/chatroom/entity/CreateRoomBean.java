/*
 * Serializable response with a code, a message and a nested data part holding the new room's
 * number and cover. data is null when the response carried none.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Result of creating a room.
 */
public class CreateRoomBean implements Serializable {
    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String roomNo;
        public String cover;

        public String getRoomNo() {
            return roomNo;
        }

        public String getCover() {
            return cover;
        }
    }
}
