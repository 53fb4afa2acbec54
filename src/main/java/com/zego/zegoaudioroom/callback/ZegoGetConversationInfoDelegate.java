package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.im.IZegoGetConversationInfoCallback;
import com.zego.zegoliveroom.entity.ZegoConversationInfo;

/**
 * 获取会话信息回调
 */
public interface ZegoGetConversationInfoDelegate extends IZegoGetConversationInfoCallback {
    /**
     * Re-declared from IZegoGetConversationInfoCallback, so the signature must stay identical;
     * conversationInfo carries the detailed conversation data.
     */
    @Override
    /** 获取会话信息回调
     *
     * @param errorCode                 错误码
     * @param conversationID            会话ID
     * @param conversationName          会话名称
     * @param conversationInfo          会话详细信息
     */
    void onGetConversationInfo(int errorCode, String conversationID, String conversationName, ZegoConversationInfo conversationInfo);
}
