/*
 * Holds one notice string in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

public class NoticeHolder {
    public String notice;

    public NoticeHolder(String notice) {
        this.notice = notice;
    }
}
