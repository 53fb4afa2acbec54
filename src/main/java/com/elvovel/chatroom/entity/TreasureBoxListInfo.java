/*
 * Holds one page of a room's treasure box history inside the usual code, message and data wrapper.
 * The data block gives the total page count and the boxes on this page. Each box names its best
 * and lowest recipients, its creation time and its grade. All fields are read through getters
 * only.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Treasure box issues of a room (paged).
 */
public class TreasureBoxListInfo implements Serializable {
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
        public int totalPages;
        public List<ResultBean> result;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            public String bestNickname;
            public String lowestNickname;
            /**
             * Creation time as a raw long.
             */
            public long createDate;
            /**
             * Grade as an int; no range is checked here.
             */
            public int grade;

            public String getBestNickname() {
                return bestNickname;
            }

            public String getLowestNickname() {
                return lowestNickname;
            }

            public long getCreateDate() {
                return createDate;
            }

            public int getGrade() {
                return grade;
            }
        }
    }
}
