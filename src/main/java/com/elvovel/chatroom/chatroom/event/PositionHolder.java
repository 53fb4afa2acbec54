/*
 * Holds one integer position in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
