/*
 * Generic page wrapper holding items of type T, a comment entity, a title and several counters.
 */
package com.elvovel.chatroom.entity;

import java.util.ArrayList;

public class ListT<T> {
    public CommentEntity plzhu;
    public ArrayList<T> list;
    public int zwcd;
    public int ywc;
    public int hdbi;
    public String title;
    public String istc;
}
