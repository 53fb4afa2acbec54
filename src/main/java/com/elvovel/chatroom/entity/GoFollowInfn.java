/*
 * Carries the follow answer's int code, message and data string in public fields with getters
 * only, and checks none of them.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Result of following a voice-match user into his room.
 */
public class GoFollowInfn implements Serializable {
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
