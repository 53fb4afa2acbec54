// Stand-in for the custom NIM UIKit (its source is not part of the given code): the message list of a chat room; the hosting fragment feeds it incoming room messages.
package com.netease.nim.uikit.business.chatroom.module;

import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomMsgListPanel extends MessageListPanelEx {
    public ChatRoomMsgListPanel(Container container, View rootView) {
        super(container, rootView);
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage m : messages) {
            if (isMine(m)) adapter.add(m);
        }
        scrollToBottom();
    }
}
