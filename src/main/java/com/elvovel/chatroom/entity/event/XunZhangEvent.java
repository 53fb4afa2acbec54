/*
 * Exposes mPos through getPos; mPos starts at 0 and has no setter.
 */
package com.elvovel.chatroom.entity.event;

public class XunZhangEvent {
    int mPos = 0;

    public int getPos() {
        return mPos;
    }
}
