/*
 * Holds one page of a paged list: the paging part from BaseLoadMoreBean plus ListBean entries
 * whose profile and relation fields are strings.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class VoiceActorList extends BaseLoadMoreBean {

    public List<ListBean> list;

    public static class ListBean {
        public String nickname;
        public String imgphoto;
        public String cities;
        public String addv;
        public String count;
        public String lasttime;
        public String musciurl;
        public String introduces;
        public String uid;
        public String unid;
        public String isFri;
        public String isblack;
        public String r_isfri;
        public String fans;
        public String sextype;

        /**
         * Local selection state, false on each new entry.
         */
        public boolean isCheck = false;

    }
}
