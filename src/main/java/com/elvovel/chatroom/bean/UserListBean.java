/*
 * Gson target for a user list, in which each item carries a score, a name and a count.
 */
package com.elvovel.chatroom.bean;

import java.util.List;

public class UserListBean {
    public List<UserListItem> items;

    public static class UserListItem {
        public int score;
        public String name;
        public int count;
    }
}
