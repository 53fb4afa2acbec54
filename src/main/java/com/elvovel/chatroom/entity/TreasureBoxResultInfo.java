/*
 * Holds how one treasure box was shared out: the usual code and message plus one entry per
 * participant. Each entry pairs the user's id, nickname and picture with the coins received and
 * the seat time. It also carries int flags for best share, lowest share and spared, and the win
 * streak and money level. The flags use 1 for set, so compare them with 1 rather than treating
 * them as booleans.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Prize allotment of a treasure box.
 */
public class TreasureBoxResultInfo implements Serializable {
    public int code;
    public String message;
    /**
     * A list sits directly under data here, unlike the paged replies, where data is an object.
     */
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
        /** The participant. */
        public String uid;
        public String nickname;
        public String headImage;
        /** The coins this participant got from the box. */
        public long earnings;
        /** When the seat was taken (epoch ms). */
        public long createTime;
        /** 1: the best share (手气最佳). */
        public int best;
        /** 1: the lowest share (手气最差). */
        public int lowest;
        /** 1: spared (免死). */
        public int isFree;
        /** Boxes won in a row. */
        public int combo;
        /** The share's money level, 1 to 5. */
        public int getTBoxAllot;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public long getEarnings() {
            return earnings;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getBest() {
            return best;
        }

        public int getLowest() {
            return lowest;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getCombo() {
            return combo;
        }

        /**
         * The getter name doubles the get prefix because the field name itself starts with get.
         */
        public int getGetTBoxAllot() {
            return getTBoxAllot;
        }
    }
}
