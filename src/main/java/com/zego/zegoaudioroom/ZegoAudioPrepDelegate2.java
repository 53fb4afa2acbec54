/*
 * Callback that takes a captured audio frame and returns a frame.
 */
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public interface ZegoAudioPrepDelegate2 {
    /**
     * 音频采集数据回调
     * @param frame 采集到的音频数据
     */
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame);
}
