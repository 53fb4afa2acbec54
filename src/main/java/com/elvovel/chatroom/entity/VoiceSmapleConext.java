package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Sample texts for recording a voice card.
 */
public class VoiceSmapleConext implements Serializable {
    public int code;
    public String message;
    public List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
