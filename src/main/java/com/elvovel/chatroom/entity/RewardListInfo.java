/*
 * Holds one user record and a list of records with the same five String fields. Only the list
 * entries carry the extra ismy flag, which starts false.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class RewardListInfo {

    public UserBean user;
    public List<ListBean> list;

    public static class UserBean {

        public String img;
        public String imgphoto;
        public String nickname;
        public String unid;
        public String paymoney;
    }

    public static class ListBean {

        public String img;
        public String imgphoto;
        public String nickname;
        public String unid;
        public String paymoney;

        //是否自己点击状态
        public boolean ismy = false;
    }
}
