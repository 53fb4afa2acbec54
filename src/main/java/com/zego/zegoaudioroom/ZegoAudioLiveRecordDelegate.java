package com.zego.zegoaudioroom;

/**
 * 音频录制回调
 */
public interface ZegoAudioLiveRecordDelegate {
    /**
     * 录制的音频数据
     *
     * @param audioData    音频数据
     * @param dataLen      数据长度
     * @param sampleRate   采样率
     * @param channelCount 声道数
     * @param bitDepth     位深
     */
    void onAudioRecord(byte[] audioData, int dataLen, int sampleRate, int channelCount, int bitDepth);
}
