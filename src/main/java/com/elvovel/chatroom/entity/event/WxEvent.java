/*
 * Carries a single msg string, stored as given by the constructor.
 */
package com.elvovel.chatroom.entity.event;

public class WxEvent {
    public String msg;

    public WxEvent(String msg) {
        this.msg = msg;
    }

}
