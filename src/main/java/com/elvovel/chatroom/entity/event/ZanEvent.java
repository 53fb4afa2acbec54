/*
 * Carries one int position, set by the constructor and read through getPos.
 */
package com.elvovel.chatroom.entity.event;

public class ZanEvent {
    int mPos = 0;

    public ZanEvent(int pos) {
        this.mPos = pos;
    }

    public int getPos() {
        return mPos;
    }
}
