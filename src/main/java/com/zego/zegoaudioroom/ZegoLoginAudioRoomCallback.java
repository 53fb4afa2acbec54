package com.zego.zegoaudioroom;

/**
 * 登录房间回调
 */
public interface ZegoLoginAudioRoomCallback {
    /**
     * @param errorCode 错误码，0 表示成功
     */
    void onLoginCompletion(int errorCode);
}
