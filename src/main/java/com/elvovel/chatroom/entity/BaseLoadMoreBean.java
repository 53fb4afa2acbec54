/*
 * Paging base class. hasNextPage stays -1 until a value is assigned.
 */
package com.elvovel.chatroom.entity;

public class BaseLoadMoreBean {
    public int hasNextPage = -1;//是否有下一页
}
