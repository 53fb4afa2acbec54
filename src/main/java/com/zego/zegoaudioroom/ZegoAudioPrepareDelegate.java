package com.zego.zegoaudioroom;

import java.nio.ByteBuffer;

/**
 * 音频前处理回调
 *
 * 已废弃，请使用 ZegoAudioPrepDelegate2
 */
@Deprecated
public interface ZegoAudioPrepareDelegate {
    /**
     * 音频前处理：把处理后的数据写入 outData
     *
     * @param inData      采集的音频数据
     * @param sampleCount 采样数
     * @param bitDepth    位深
     * @param sampleRate  采样率
     * @param outData     处理后的音频数据
     */
    void onAudioPrepared(ByteBuffer inData, int sampleCount, int bitDepth, int sampleRate, ByteBuffer outData);
}
