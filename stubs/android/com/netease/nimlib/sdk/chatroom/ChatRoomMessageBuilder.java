// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): builds chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.impl.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text);
        m.fromAccount = NimStore.account();
        m.content = text;
        return m;
    }

    /** A message to a robot: text is shown, function is what the robot is asked. */
    public static ChatRoomMessage createRobotMessage(String roomId, String robotAccount, String text, String type,
                                                     String function, String target, String params) {
        // type, target and params are never read here, unlike the SDK, whose robot message carries
        // them along to the robot.
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.robot);
        m.fromAccount = NimStore.account();
        m.content = text;
        m.attachment = new RobotAttachment(robotAccount, false, function);
        return m;
    }
}
