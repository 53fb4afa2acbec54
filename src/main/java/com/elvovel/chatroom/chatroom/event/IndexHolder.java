/*
 * Holds one integer index in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
