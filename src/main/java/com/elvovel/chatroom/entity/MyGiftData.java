/*
 * One page of gift records plus a totalNum. Each record combines gift data (id, picture, count,
 * paid amount) with details of the users involved.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class MyGiftData extends BaseLoadMoreBean {

    public int totalNum;
    public List<ListBean> list;

    public static class ListBean {

        public String adate;
        public int gift_id;
        public String pic;
        public String sextype;
        public int num;
        /**
         * paymoney is a double, while the ids and counts beside it are ints.
         */
        public double paymoney;
        public int id;
        public String imgphoto;
        public String nickname;
        public int to_unid;
        public int unid;
        public int medal;
        public int addv;
        public String is_inspector;
    }
}
