/*
 * Response shape with a message, a status text and a URL at the top level, and a nested data
 * object that holds one info record.
 */
package com.elvovel.chatroom.entity;

public class QIniuRes {

    public String msg;
    public DataBean data;
    public String url;
    public String ret;

    /**
     * Because of the two levels of nesting, a reader must null-check data and then data.info
     * before reading any info field.
     */
    public static class DataBean {

        public InfoBean info;

        public static class InfoBean {

            public String scriptid;
            public String unid;
            public String adate;
            public String url;
            public String typeid;
            public String isshow;
            public String title;
            public String nid;
            public String musicid;
        }
    }
}
