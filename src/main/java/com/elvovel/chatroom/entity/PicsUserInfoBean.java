/*
 * Wraps a list of picture url strings in data, and that list is null until set.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Uploaded picture urls.
 */
public class PicsUserInfoBean implements Serializable {
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
