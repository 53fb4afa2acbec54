/*
 * Holds one integer behind a getter and setter, so it can be changed after construction.
 */
package com.elvovel.chatroom.chatroom.event;

public class IntState {
    private int value;

    public IntState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
