/*
 * Wraps a ChatRoomBean in a private field with a getter and setter, so the carried bean can be
 * replaced after construction.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.ChatRoomBean;

public class WelcomeEvent {

    private ChatRoomBean customBean;

    public WelcomeEvent(ChatRoomBean customBean) {
        this.customBean = customBean;
    }

    public ChatRoomBean getCustomBean() {
        return customBean;
    }

    public void setCustomBean(ChatRoomBean customBean) {
        this.customBean = customBean;
    }
}
