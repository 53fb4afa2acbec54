// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): attachment of a message sent to or by a robot account.
package com.netease.nimlib.sdk.robot.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class RobotAttachment implements MsgAttachment {
    private final String fromRobotAccount;
    private final boolean robotSend;
    private final String content;

    public RobotAttachment(String fromRobotAccount, boolean robotSend, String content) {
        this.fromRobotAccount = fromRobotAccount;
        this.robotSend = robotSend;
        this.content = content;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        Map<String, Object> map = new HashMap<>();
        map.put("robotAccid", fromRobotAccount);
        map.put("robotSend", robotSend);
        map.put("content", content);
        return new Gson().toJson(map);
    }
}
