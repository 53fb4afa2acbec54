/*
 * Gson target for a named payload holding one key/value item.
 */
package com.elvovel.chatroom.bean;

public class ItemBean {
    public Detail item;
    public String name;

    public static class Detail {
        public String key;
        public String value;
    }
}
