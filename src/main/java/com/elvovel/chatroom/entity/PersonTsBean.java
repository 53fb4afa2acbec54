/*
 * Holds the string code and msg of the wear answer; code is a String, so success checks compare
 * text, not numbers.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * PersonTsBean (server entity): the answer to wearing a headwear item.
 */
public class PersonTsBean implements Serializable {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
