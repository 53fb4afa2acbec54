/*
 * Carries a single type string, set through its only constructor.
 */
package com.elvovel.chatroom.entity.event;

public class CircleFreshEvent {
    public String type;

    public CircleFreshEvent(String type) {
        this.type = type;
    }
}
