/*
 * Single callback signalling that the audio and video engine has stopped.
 */
package com.zego.zegoaudioroom;

public interface ZegoAudioAVEngineDelegate {
    /**
     * 音视频引擎停止回调
     */
    void onAVEngineStop();
}
