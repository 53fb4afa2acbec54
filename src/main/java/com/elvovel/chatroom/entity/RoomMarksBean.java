/*
 * Wraps room marks in a code/message envelope as a tree of DataBean nodes.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Room marks (labels) to choose from.
 */
public class RoomMarksBean implements Serializable {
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
        public int id;
        public String name;
        /**
         * Same type as the outer node, so marks can nest to any depth; a leaf may hold a null or
         * empty subList, and code walking it recursively must handle both.
         */
        public List<DataBean> subList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getSubList() {
            return subList;
        }
    }
}
