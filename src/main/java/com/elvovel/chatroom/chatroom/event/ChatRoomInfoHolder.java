/*
 * Wraps a chat room settings object so it can be passed as one value.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.bean.ChatRoomSettings;

public class ChatRoomInfoHolder {
    public ChatRoomSettings info;

    public ChatRoomInfoHolder(ChatRoomSettings info) {
        this.info = info;
    }
}
