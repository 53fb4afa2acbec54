/*
 * Serializable holder for a list of song packages, each with an id, title, image and count, all
 * public and read through getters.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Song packages a song can be added to.
 */
public class AddSongPkgListBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public String id;
        public String title;
        public String newimg;
        /**
         * count is kept as text; callers parse it when they need a number.
         */
        public String count;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNewimg() {
            return newimg;
        }

        public String getCount() {
            return count;
        }
    }
}
