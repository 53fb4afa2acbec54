/*
 * Wraps the list of room backgrounds in a code/message envelope; each DataBean pairs an id and
 * background with an isUse int.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Backgrounds a room can use.
 */
public class RoomBackgroundListInfo implements Serializable {
    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String background;
        /**
         * An int flag, and nothing in this class keeps it set on only one background.
         */
        public int isUse;

        public String getId() {
            return id;
        }

        public String getBackground() {
            return background;
        }

        public int getIsUse() {
            return isUse;
        }
    }
}
