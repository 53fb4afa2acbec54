/*
 * Bundles the three arguments of an activity result so they can be posted to a fragment that did
 * not receive them. data may be null, as activity results allow.
 */
package com.elvovel.chatroom.entity.event;

import android.content.Intent;

/**
 * Forwards an activity result (e.g. picked pictures) to the private chat fragment.
 */
public class RoomPriChatEvent {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public RoomPriChatEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
