/*
 * Wraps a gift history data object in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.GiftHistoryData;

public class GiftHistoryHolder {
    public GiftHistoryData history;

    public GiftHistoryHolder(GiftHistoryData history) {
        this.history = history;
    }
}
