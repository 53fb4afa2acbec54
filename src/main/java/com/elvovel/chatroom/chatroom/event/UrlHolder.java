package com.elvovel.chatroom.chatroom.event;

/**
 * Event payload carrying a single URL string, which may be null.
 */
public class UrlHolder {
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
