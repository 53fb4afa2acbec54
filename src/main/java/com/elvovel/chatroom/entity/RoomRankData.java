/*
 * Holds a gift ranking page: rankList is the ranked rows, self is one more row in the same
 * RankBean shape, and amount, total and totalPages describe the ranking as a whole. amount has no
 * getter and is read directly. amount and total are strings, so they need parsing before
 * arithmetic.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gift ranking: list, my own row and totals.
 */
public class RoomRankData implements Serializable {
    public String amount;
    public String total;
    public int totalPages;
    /**
     * Kept apart from rankList, so it is not found by searching the list and may be null on its
     * own.
     */
    public RankBean self;
    public List<RankBean> rankList;

    public String getTotal() {
        return total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public RankBean getSelf() {
        return self;
    }

    public List<RankBean> getRankList() {
        return rankList;
    }

    public static class RankBean implements Serializable {
        public String uid;
        public String nickname;
        public String headimage;
        public int sex;
        public int level;
        /**
         * Balance is a long while charm is a string, so the two need different handling when shown
         * or compared.
         */
        public long balance;
        public String charm;
        public String extra;
        public String strutNumber;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public long getBalance() {
            return balance;
        }

        public String getCharm() {
            return charm;
        }

        public String getExtra() {
            return extra;
        }

        public String getStrutNumber() {
            return strutNumber;
        }
    }
}
