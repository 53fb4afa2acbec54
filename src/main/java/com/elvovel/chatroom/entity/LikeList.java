/*
 * Wraps a list of liked entries, each holding only an id and a type id.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class LikeList {

    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String typeid;
    }
}
