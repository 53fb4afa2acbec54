package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

/**
 * 发送房间消息回调
 */
public interface ZegoRoomMessageDelegate extends IZegoRoomMessageCallback {
    /**
     * 发送房间消息回调
     *
     * @param errorCode 错误码
     * @param roomID    房间ID
     * @param messageID 消息ID
     */
    @Override
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
