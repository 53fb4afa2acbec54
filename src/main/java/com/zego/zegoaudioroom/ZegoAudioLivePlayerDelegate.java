package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

/**
 * Player callbacks, registered via setAudioPlayerDelegate. State updates carry a ZegoAudioStream,
 * while quality updates carry only the stream ID.
 */
public interface ZegoAudioLivePlayerDelegate {

    /**
     * 播放音频流状态更新回调
     * @param stateCode 拉流状态码
     * @param audioStreamInfo 音频拉流流信息，{@link ZegoAudioStream}
     */
    void onPlayStateUpdate(int stateCode, ZegoAudioStream audioStreamInfo);

    /**
     * 拉流音频流质量更新回调
     * @param streamID 音频流ID
     * @param quality  质量信息，{@link ZegoStreamQuality}
     */
    void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality);
}
