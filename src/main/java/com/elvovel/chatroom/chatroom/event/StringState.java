/*
 * Holds one text string behind a getter and setter, so it can be replaced after construction.
 */
package com.elvovel.chatroom.chatroom.event;

public class StringState {
    private String text;

    public StringState(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
