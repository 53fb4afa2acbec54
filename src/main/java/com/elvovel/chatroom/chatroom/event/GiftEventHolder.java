/*
 * Wraps a single gift event bean in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.GiftEventBean;

public class GiftEventHolder {
    public GiftEventBean giftEvent;

    public GiftEventHolder(GiftEventBean giftEvent) {
        this.giftEvent = giftEvent;
    }
}
