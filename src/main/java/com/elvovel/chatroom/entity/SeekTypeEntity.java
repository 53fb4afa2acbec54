/*
 * Wraps a list of types, each with a display name and two integer fields, type and ismr.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class SeekTypeEntity {
    public List<ListBean> list;

    public static class ListBean {
        public String typename;
        public int type;
        public int ismr;
    }
}
