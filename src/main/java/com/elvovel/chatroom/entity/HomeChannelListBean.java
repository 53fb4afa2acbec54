/*
 * Holds one page of a channel's rooms: totalPages gives the page count and result the rows of this
 * page. Each row may carry a LableBean with a label text and two color strings. LableBean is
 * reused by PartyInfoBean and HomeRecommendEntity, so its fields are shared by all three shapes.
 * Fields are public and readable through getters, and playerStatus is the only field with a
 * setter.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged room list of a home channel.
 */
public class HomeChannelListBean implements Serializable {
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
         * Room id is a long here, while PartyInfoBean and SearchRoomListBean keep room ids as
         * strings, so comparing ids across these types needs a conversion.
         */
        public long id;
        public String roomName;
        public String roomNo;
        public String strutNumber;
        public String cover;
        public int heatTop;
        public int isLock;
        public LableBean lable;
        public String voiceUrl;
        public String voiceTime;
        /**
         * False on every new row because boolean fields default to false, and setPlayerStatus is
         * the only way this class changes it afterwards.
         */
        public boolean playerStatus;
        public boolean showTopFlag;

        public long getId() {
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

        public LableBean getLable() {
            return lable;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public String getVoiceTime() {
            return voiceTime;
        }

        public boolean isPlayerStatus() {
            return playerStatus;
        }

        public void setPlayerStatus(boolean playerStatus) {
            this.playerStatus = playerStatus;
        }

        public boolean isShowTopFlag() {
            return showTopFlag;
        }

        /**
         * Changing these fields also changes PartyInfoBean.ResultBean and
         * HomeRecommendEntity.ColumnsBean.ContentsBean, which hold this same type.
         */
        public static class LableBean implements Serializable {
            public String lable;
            public String beginColor;
            public String endColor;

            public String getLable() {
                return lable;
            }

            public String getBeginColor() {
                return beginColor;
            }

            public String getEndColor() {
                return endColor;
            }
        }
    }
}
