/*
 * Paged response extending BaseLoadMoreBean, with one list of entries. Each entry is a flat set of
 * String fields, including the payment id and amount.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class RewardRecordInfo extends BaseLoadMoreBean {

    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String medal;
        public String img;
        public String imgphoto;
        public String nickname;
        public String is_inspector;
        public String unid;
        public String addv;
        public String adate;
        public String payid;
        public String paymoney;

    }
}
