package com.zego.zegoaudioroom;

/**
 * 流更新类型
 */
public enum ZegoAudioStreamType {
    /** 新增流 */
    ZEGO_AUDIO_STREAM_ADD,
    /** 删除流 */
    ZEGO_AUDIO_STREAM_DELETE
}
