package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;

/**
 * 发送大房间消息回调
 */
public interface ZegoBigRoomMessageDelegate extends IZegoBigRoomMessageCallback {
    /**
     * 发送大房间消息回调
     *
     * @param errorCode 错误码
     * @param roomID    房间ID
     * @param messageID 消息ID
     */
    @Override
    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
