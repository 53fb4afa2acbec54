/*
 * Pairs an integer position with a long time value.
 */
package com.elvovel.chatroom.chatroom.event;

public class PositionTimeHolder {
    public int position;
    public long time;

    public PositionTimeHolder(int position, long time) {
        this.position = position;
        this.time = time;
    }
}
