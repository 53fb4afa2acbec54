// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): a room-info notification carrying the changed fields in its extension.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    /**
     * Adds nothing to its parent, unlike the SDK's class, which also exposes the queue change
     * type, key and content.
     */
    public ChatRoomQueueChangeAttachment(NotificationType type, ArrayList<String> targets,
                                         ArrayList<String> targetNicks, String operator, String operatorNick,
                                         Map<String, Object> extension) {
        super(type, targets, targetNicks, operator, operatorNick, extension);
    }
}
