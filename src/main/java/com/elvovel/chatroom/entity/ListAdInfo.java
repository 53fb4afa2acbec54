/*
 * Holds a list of advertisement entries. The list is reached through a getter and setter, while
 * each AdInfo exposes public fields.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class ListAdInfo {

    private List<AdInfo> list;

    public List<AdInfo> getList() {
        return list;
    }

    public void setList(List<AdInfo> list) {
        this.list = list;
    }

    public static class AdInfo {

        public int tztype;
        public String id;
        /**
         * banner and html start as empty strings instead of null.
         */
        public String banner = "";
        public String html = "";
        public String more_topimg;
        public String isjoin;
        public String adate;
        public String type;
        public String isopensafafi;
        public String mainid;
    }
}
