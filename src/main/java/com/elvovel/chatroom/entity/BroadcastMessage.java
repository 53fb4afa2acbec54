/*
 * Serializable pair of a type and a content string, both public and read through getters.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * NIM broadcast message body.
 */
public class BroadcastMessage implements Serializable {
    public String type;
    public String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
