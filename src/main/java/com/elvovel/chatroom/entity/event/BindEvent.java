/*
 * A one-field event holding the newly bound phone number, set at construction and read through
 * getPhone.
 */
package com.elvovel.chatroom.entity.event;

import java.io.Serializable;

/**
 * Posted after a phone number was bound.
 */
public class BindEvent implements Serializable {
    public String phone;

    public BindEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
