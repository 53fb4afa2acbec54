package com.elvovel.chatroom.chatroom.event;

/**
 * Pairs an integer value with an optional string label.
 */
public class ValueLabelHolder {
    public int value;
    public String label;

    /**
     * Leaves label null.
     */
    public ValueLabelHolder(int value) {
        this.value = value;
    }

    public ValueLabelHolder(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
