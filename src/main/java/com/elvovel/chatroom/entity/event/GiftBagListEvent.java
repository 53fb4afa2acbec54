/*
 * Wraps a single MyBagGiftData instance, exposed directly through the public dataList field.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.MyBagGiftData;

public class GiftBagListEvent {
    public MyBagGiftData dataList;

    public GiftBagListEvent(MyBagGiftData dataList) {
        this.dataList = dataList;
    }
}
