/*
 * Models an upload reply: top-level ret, msg and url, plus data.info with the stored record's ids,
 * title, date and flags. Reading info requires data to be non-null first.
 */
package com.elvovel.chatroom.entity;

public class UploadResponseEntity {


    public DataBean data;
    public String url;
    public String msg;
    public String ret;

    public static class DataBean {


        public InfoBean info;

        public static class InfoBean {

            public String nid;
            public String url;
            public String unid;
            public String title;
            public String adate;
            public String isdel;
            public String scriptid;
            public String musicid;
            public String typeid;
        }
    }
}
