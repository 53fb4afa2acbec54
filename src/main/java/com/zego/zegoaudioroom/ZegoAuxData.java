package com.zego.zegoaudioroom;

/**
 * 混音数据，由 onAuxCallback 返回
 */
public class ZegoAuxData {
    /** 混音数据 */
    public byte[] dataBuf;
    /** 采样率 */
    public int sampleRate;
    /** 声道数 */
    public int channelCount;
}
