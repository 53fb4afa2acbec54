package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Daily task / achievement list.
 */
public class EreyDay implements Serializable {
    public ArrayList<ListBean> list;
    public String hdbi;//获得的金币
    public String istc;//"yes": show the finished dialog
    public int ywc;//已完成
    public int zwcd;//总任务数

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

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getReward() {
            return reward;
        }

        public String getId() {
            return id;
        }

        public void setIswc(String iswc) {
            this.iswc = iswc;
        }

        public void setIsneedget(String isneedget) {
            this.isneedget = isneedget;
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
