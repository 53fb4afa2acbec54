/*
 * Holds the code, message and data string of a chat square post answer, with public fields and
 * getters but no setters or checks.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Result of posting to the chat square; code 66/107 ask for confirmation.
 */
public class HotChatBean implements Serializable {
    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
