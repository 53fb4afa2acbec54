// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): builds P2P / team messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.impl.MessageImpl;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, MsgTypeEnum.text);
        m.fromAccount = NimStore.account();
        m.content = text;
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, MsgTypeEnum.tip);
        m.fromAccount = NimStore.account();
        return m;
    }

    /** A message used only as a query anchor at the given time (0 = now). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl m = new MessageImpl(sessionId, sessionType, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }
}
