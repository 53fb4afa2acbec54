/*
 * Response shape with an int code, an int success value and one nested data record of String
 * fields.
 */
package com.elvovel.chatroom.entity;

public class RedEntity {

    public int code;
    public int success;
    public redItem data;

    /**
     * Not static, so each redItem holds a reference to an enclosing RedEntity and cannot be
     * created without one.
     */
    public class redItem {
        public String id;
        public String state;
        public String url;
        public String isshow;
        public String show_banner;
        public String number;
        public String show_ad;
        public String name;
        public String version;
        public String tzurl;
    }

}
