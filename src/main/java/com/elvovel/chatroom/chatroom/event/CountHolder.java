/*
 * Holds one integer count in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
