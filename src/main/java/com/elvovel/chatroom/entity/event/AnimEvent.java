/*
 * A one-field event; receivers read the flag through isStart() or the public field.
 */
package com.elvovel.chatroom.entity.event;

/**
 * Posted when a gift animation starts (true) or ends (false).
 */
public class AnimEvent {
    public boolean isStart;

    public AnimEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
