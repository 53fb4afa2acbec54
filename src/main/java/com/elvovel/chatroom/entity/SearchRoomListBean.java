/*
 * Wraps one page of room search results in a code/message envelope; data holds totalPages and the
 * page's ResultBean rows. Each row has the fields of SearchInfoBean's room row plus an int
 * relation, which has a getter but no setter here.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged room search.
 */
public class SearchRoomListBean implements Serializable {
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
        /**
         * Paging sits inside data here, while HomeChannelListBean and PartyInfoBean keep
         * totalPages at the top level.
         */
        public int totalPages;
        public List<ResultBean> result;

        public int getTotalPages() {
            return totalPages;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            /**
             * String id, unlike HomeChannelListBean's long id.
             */
            public String id;
            public String roomName;
            public String roomNo;
            public String strutNumber;
            public String cover;
            public int heatTop;
            public int isLock;
            public String ownerNickname;
            /**
             * Read-only in this class, unlike UlistBean.relation in SearchInfoBean, which has a
             * setter.
             */
            public int relation;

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

            public int getRelation() {
                return relation;
            }
        }
    }
}
