/*
 * Wraps a single gift event bean in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.GiftEventBean;

public class GiftEventItem {
    public GiftEventBean giftEvent;

    public GiftEventItem(GiftEventBean giftEvent) {
        this.giftEvent = giftEvent;
    }
}
