/*
 * Carries only a data bean holding one relation int, which has no getter and is read through the
 * public field.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Relation between me and a chat partner (2 = mutual).
 */
public class ImReleationInfo implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int relation;
    }
}
