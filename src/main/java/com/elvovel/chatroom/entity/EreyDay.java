/*
 * Serializable holder of today's task list, plus counters for the page header. The outer ywc and
 * zwcd are ints, while each ListBean carries its own ywc as a string, so the two are read
 * differently. Entries can be changed only through setIswc and setIsneedget, which lets an item's
 * state change in place after the response arrives.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Daily task / achievement list.
 */
public class EreyDay implements Serializable {
    public ArrayList<ListBean> list;
    /** The coin balance earned from tasks, as text. */
    public String hdbi;
    /** "yes" when the all-done dialog is to be shown. */
    public String istc;
    /** Tasks done today. */
    public int ywc;
    /** Tasks in all today. */
    public int zwcd;

    public String getHdbi() {
        return hdbi;
    }

    public String getIstc() {
        return istc;
    }

    public int getYwc() {
        return ywc;
    }

    public int getZwcd() {
        return zwcd;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Has the same fields as AchievementEntity.ListBean plus id. Every value stays a string and is
     * not parsed here.
     */
    public static class ListBean implements Serializable {
        public String id;
        public String title;
        public String info;
        public String reward;
        public String iswc;
        public String isneedget;
        public String img;
        public String imgjinbi;
        public String num;
        public String ywc;

        public String getId() {
            return id;
        }

        public void setIswc(String iswc) {
            this.iswc = iswc;
        }

        public void setIsneedget(String isneedget) {
            this.isneedget = isneedget;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getReward() {
            return reward;
        }

        public String getIswc() {
            return iswc;
        }

        public String getIsneedget() {
            return isneedget;
        }

        public String getImg() {
            return img;
        }

        public String getImgjinbi() {
            return imgjinbi;
        }

        public String getNum() {
            return num;
        }

        public String getYwc() {
            return ywc;
        }
    }
}
