// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): attachment of a chat room system notification (members in/out/kicked, managers, room info).
package com.netease.nimlib.sdk.chatroom.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private NotificationType type;
    private ArrayList<String> targets;
    private ArrayList<String> targetNicks;
    private String operator;
    private String operatorNick;
    private Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, ArrayList<String> targets,
                                          ArrayList<String> targetNicks, String operator, String operatorNick,
                                          Map<String, Object> extension) {
        this.type = type;
        this.targets = targets;
        this.targetNicks = targetNicks;
        this.operator = operator;
        this.operatorNick = operatorNick;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type.name());
        map.put("targets", targets);
        map.put("targetNicks", targetNicks);
        map.put("operator", operator);
        map.put("operatorNick", operatorNick);
        map.put("extension", extension);
        return new Gson().toJson(map);
    }
}
