/*
 * Wraps one GiftData.ListBean entry in a public field set at construction.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.GiftData;

public class SendSmallGiftEvent {

    public GiftData.ListBean data;

    public SendSmallGiftEvent(GiftData.ListBean data) {
        this.data = data;
    }
}
