package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.im.IZegoConversationMessageCallback;

/**
 * 发送会话消息回调
 */
public interface ZegoConversationMessageDelegate extends IZegoConversationMessageCallback {
    /**
     * Re-declared from IZegoConversationMessageCallback, so the signature must stay identical to
     * it.
     */
    @Override
    /**
     * 发送会话消息回调
     *
     * @param errorCode                 错误码
     * @param conversationID           会话ID
     * @param taskID                 会话请求ID
     * @param serverTime              服务器下发的时间戳
     */
    void onSendConversationMessage(int errorCode, String conversationID, String taskID, long serverTime);
}
