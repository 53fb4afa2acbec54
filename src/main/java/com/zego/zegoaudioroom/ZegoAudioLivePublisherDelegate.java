package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

/**
 * Publisher callbacks, registered via setAudioPublisherDelegate. onAuxCallback is asked for aux
 * data and returns it. expected_data_length is the size wanted for that call.
 */
public interface ZegoAudioLivePublisherDelegate {
    /**
     * 发布音频流状态更新回调
     * @param stateCode 推流状态码
     * @param streamID 音频流ID
     * @param info 推流其他信息
     */
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    /**
     * 发布音频流质量更新回调
     * @param streamID 音频流ID
     * @param quality  质量信息，{@link ZegoStreamQuality}
     */
    void onPublishQualityUpdate(String streamID, ZegoStreamQuality quality);

    /**
     * 辅助音频数据回调
     * @param expected_data_length 期望的数据长度
     */
    ZegoAuxData onAuxCallback(int expected_data_length);
}
