/*
 * Carries an optional type string; the no-argument constructor leaves type null.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 关注刷新
 */
public class AttenEvent {
    public String type;

    public AttenEvent(String type) {
        this.type = type;
    }

    public AttenEvent() {
    }
}
