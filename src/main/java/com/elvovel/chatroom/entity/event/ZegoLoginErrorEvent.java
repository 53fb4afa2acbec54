/*
 * Carries a single int errorCode, set by the only constructor.
 */
package com.elvovel.chatroom.entity.event;

public class ZegoLoginErrorEvent {
    public int errorCode;

    public ZegoLoginErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
