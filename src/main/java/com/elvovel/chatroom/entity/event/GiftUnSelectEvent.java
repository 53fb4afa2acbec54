/*
 * Holds a gift id and its GiftData.ListBean entry behind getters and setters; the no-argument
 * constructor leaves the id at 0 and data null.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.GiftData;

public class GiftUnSelectEvent {

    private long giftId;
    GiftData.ListBean data;

    public GiftUnSelectEvent() {
    }

    public GiftUnSelectEvent(long giftId, GiftData.ListBean data) {
        this.giftId = giftId;
        this.data = data;
    }

    public long getGiftId() {
        return giftId;
    }

    /**
     * Takes an int, which widens to the long giftId field.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public GiftData.ListBean getData() {
        return data;
    }

    public void setData(GiftData.ListBean data) {
        this.data = data;
    }
}
