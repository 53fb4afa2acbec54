/*
 * Holds the sample texts offered for recording a voice card: a code and message plus entries, each
 * with an id and the text to read aloud.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Sample texts for recording a voice card.
 */
public class VoiceSmapleConext implements Serializable {
    public int code;
    public String message;
    /**
     * A list sits directly under data, with one entry per sample text.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
