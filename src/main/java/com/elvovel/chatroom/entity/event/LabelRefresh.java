/*
 * Carries one name string, stored as given by the constructor.
 */
package com.elvovel.chatroom.entity.event;

public class LabelRefresh {
    public String name;

    public LabelRefresh(String name) {
        this.name = name;
    }
}
