/*
 * Holds a list of entries, each pairing a type string with a display title.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class RankingType {
    public List<ListBean> list;

    public static class ListBean {
        public String type;
        public String title;
    }
}
