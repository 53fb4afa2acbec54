/*
 * Holds one page of a paged list reply. The paging part comes from BaseLoadMoreBean and the items
 * are in list. Each item is a ListBean whose fields are almost all strings, plus one local
 * selection flag and a nested share block.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class SeekEntityList extends BaseLoadMoreBean {

    public List<ListBean> list;

    public static class ListBean {
        public String count;
        public String folder_name;
        public String a_click;
        public String addv;
        public String newimg;
        public String sextype;
        public String img;
        public String content;
        public String nickname;
        public String adate;
        public String id;
        public String typeimg;
        public String title;
        public String unid;
        public String isneedsf;
        public String isneedfx;
        public String dzcount;
        public String typeid;
        public String pic;
        public String lasttime;
        public String video_photo;
        public String isuser;
        public String isshow;
        public String paytype;
        public String isFri;
        public String isdel;
        public String typetitle;
        public String imgphoto;
        public String sfimg;
        public String sfbi;
        public String px;
        public String url;
        public String isvideo;
        public String isjz;
        public String fxtitle;
        /**
         * Starts false on each new ListBean. It is the only boolean field in the item.
         */
        public boolean selector = false;
        /**
         * Typed as HomeRecycleBean.ListBean.FxdataBean, not the FxdataBean declared just below, so
         * the nested class here is not what this field holds.
         */
        public HomeRecycleBean.ListBean.FxdataBean fxdata; // 分享内容
        public String click;
        public String isNeedAdvUnlock;

        public static class FxdataBean {
            public String title;
            public String url;
            public String shareurl;
        }
    }
}
