/*
 * Carries a single boolean isStart flag, set by the only constructor.
 */
package com.elvovel.chatroom.entity.event;

public class StartWindowEvent {

    public boolean isStart;

    public StartWindowEvent(boolean isStart) {
        this.isStart = isStart;
    }
}
