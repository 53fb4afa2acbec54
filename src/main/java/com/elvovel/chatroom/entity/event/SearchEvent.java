/*
 * Pairs the search keywords with an int type; both are set at construction.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  搜索结果展示Event(圈子，频道、人)
 */
public class SearchEvent {
    public String keywords;
    public int type;

    public SearchEvent(String keywords, int type) {
        this.keywords = keywords;
        this.type = type;
    }
}
