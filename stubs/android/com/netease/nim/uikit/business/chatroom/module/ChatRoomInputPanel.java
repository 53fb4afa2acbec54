// Stand-in for the custom NIM UIKit (its source is not part of the given code): the input bar of a chat room: sends chat room text messages.
package com.netease.nim.uikit.business.chatroom.module;

import android.view.View;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomInputPanel extends InputPanel {
    /**
     * The stub ignores isTextAudioSwitchShow, unlike the UIKit's chat room input panel, which uses
     * it to show or hide the switch between text and voice input.
     */
    public ChatRoomInputPanel(Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        super(container, rootView, actions);
        sendsBlank = true;
    }

    @Override
    protected IMMessage createTextMessage(String text) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

    public void reload(Container container, ChatRoomSessionCustomization customization) {
        if (customization != null) {
            actions.clear();
            actions.addAll(customization.actions);
        }
        reload(container);
    }
}
