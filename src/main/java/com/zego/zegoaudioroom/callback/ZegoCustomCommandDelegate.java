package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;

/**
 * 发送自定义命令回调
 */
public interface ZegoCustomCommandDelegate extends IZegoCustomCommandCallback {
    /**
     * 发送自定义命令回调
     *
     * @param errorCode 错误码
     * @param roomID    房间ID
     */
    @Override
    void onSendCustomCommand(int errorCode, String roomID);
}
