/*
 * Wraps a search answer in a code/message envelope whose data holds two separate lists: matching
 * rooms as RoomlistBean and matching users as UlistBean. The lists are independent, so either can
 * be null or empty while the other has entries. Room and user ids are strings. Room rows add
 * ownerNickname to the fields of a channel room row. Only the user row's relation has a setter, so
 * it is the one field that can change after loading.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Search result: rooms and users.
 */
public class SearchInfoBean implements Serializable {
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
        public List<RoomlistBean> roomlist;
        public List<UlistBean> ulist;

        public List<RoomlistBean> getRoomlist() {
            return roomlist;
        }

        public List<UlistBean> getUlist() {
            return ulist;
        }

        /**
         * Has the same fields as SearchRoomListBean.DataBean.ResultBean except relation, but it is
         * a distinct type, so code cannot pass one as the other.
         */
        public static class RoomlistBean implements Serializable {
            public String id;
            public String roomName;
            public String roomNo;
            public String strutNumber;
            public String cover;
            public int heatTop;
            public int isLock;
            public String ownerNickname;

            public String getId() {
                return id;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public String getStrutNumber() {
                return strutNumber;
            }

            public String getCover() {
                return cover;
            }

            public int getHeatTop() {
                return heatTop;
            }

            public int getIsLock() {
                return isLock;
            }

            public String getOwnerNickname() {
                return ownerNickname;
            }
        }

        public static class UlistBean implements Serializable {
            public String id;
            public String nickname;
            public String headimage;
            /**
             * nuid is a separate string from id, and this class does not say how they relate, so
             * use the one the receiving call expects.
             */
            public String nuid;
            public String strutNumber;
            public int fans;
            /**
             * isOnline and fans are plain ints with no range checks here.
             */
            public int isOnline;
            public int relation;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public String getNuid() {
                return nuid;
            }

            public String getStrutNumber() {
                return strutNumber;
            }

            public int getFans() {
                return fans;
            }

            public int getIsOnline() {
                return isOnline;
            }

            public int getRelation() {
                return relation;
            }

            public void setRelation(int relation) {
                this.relation = relation;
            }
        }
    }
}
