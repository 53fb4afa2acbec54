/*
 * Holds one long time value in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class TimeHolder {
    public long time;

    public TimeHolder(long time) {
        this.time = time;
    }
}
