/*
 * Paged response body that extends BaseLoadMoreBean and adds one list of entries, each a flat set
 * of String fields.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class PraiseEntity extends BaseLoadMoreBean {


    public List<ListBean> list;

    /**
     * Static nested, so an entry can be created without an enclosing PraiseEntity instance.
     */
    public static class ListBean {

        public String info;
        public String title;
        public String adate;
        public String liketype;
        public String r_unid;
        public String id;
        public String is_read;
        public String unid;
        public String likeid;
        public String nickname;
        public String imgphoto;

    }

}
