/*
 * Wraps a single GiftListData instance in the public dataList field, set by its only constructor.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.chatroom.GiftListData;

/**
 * 礼物Event
 */
public class GiftListEvent {
    public GiftListData dataList;

    public GiftListEvent(GiftListData dataList) {
        this.dataList = dataList;
    }
}
