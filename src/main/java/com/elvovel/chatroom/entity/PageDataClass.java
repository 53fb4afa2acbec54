/*
 * Paged list of room users with paging numbers. total is a String, while the other counts are
 * ints.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;

public class PageDataClass {
    public String total;
    public int number;
    public int size;//每页显示的个数
    public int totalPages;//总页数
    public int startRow;//开始的记录数
    public ArrayList<RoomUserBean> result;
}
