package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.im.IZegoCreateConversationCallback;

/**
 * 创建会话回调
 */
public interface ZegoCreateConversationDelegate extends IZegoCreateConversationCallback{
    /**
     * Re-declared from IZegoCreateConversationCallback, so the signature must stay identical to
     * it.
     */
    @Override
    /**
     * 创建会话回调
     *
     * @param errorCode                 错误码
     * @param conversationID            会话ID
     * @param conversationName          会话名称
     */
    void onCreateConversation(int errorCode, String conversationID, String conversationName);
}
