/*
 * Groups two lists: top entries with image, title and sum, and type entries pairing a type code
 * with a title.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class VoiceMainEntity {


    public List<TopBean> top;
    public List<TypeBean> type;

    public static class TopBean {


        public String id;
        public String script_img;
        public String script_title;
        public String sum;
    }

    public static class TypeBean {


        public String type;
        public String title;
    }
}
