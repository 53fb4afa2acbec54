/*
 * Holds a page of party rooms: userRoom is a single room and result the rest, both in the same
 * ResultBean shape, with totalPages for paging. userRoom is null unless set, so callers should
 * check it before use. Labels reuse HomeChannelListBean's LableBean.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * My parties: own room plus followed rooms (paged).
 */
public class PartyInfoBean implements Serializable {
    public int totalPages;
    public ResultBean userRoom;
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public ResultBean getUserRoom() {
        return userRoom;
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
        /**
         * The only field with a setter, so it can change in place after loading while the other
         * fields stay as received.
         */
        public int attention;
        public HomeChannelListBean.ResultBean.LableBean lable;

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

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public HomeChannelListBean.ResultBean.LableBean getLable() {
            return lable;
        }
    }
}
