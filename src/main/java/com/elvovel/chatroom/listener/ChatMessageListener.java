/*
 * Callback that receives each chat-room message as a ChatRoomMessage.
 */
package com.elvovel.chatroom.listener;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface ChatMessageListener {
    void onMessage(ChatRoomMessage message);
}
