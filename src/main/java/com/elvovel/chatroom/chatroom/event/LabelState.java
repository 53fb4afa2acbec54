/*
 * Holds one string label behind a getter and setter, so it can be replaced after construction.
 */
package com.elvovel.chatroom.chatroom.event;

public class LabelState {
    private String label;

    public LabelState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
