/*
 * Holds one title string in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
