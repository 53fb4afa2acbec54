/*
 * Wraps a list of entries, each a title, an image and a link URL.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class SrategyEntity {


    public List<ListBean> list;

    public static class ListBean {


        public String title;
        public String img;

        public String url;
    }
}
