package com.zego.zegoaudioroom;

import java.util.HashMap;

/**
 * 直播事件回调
 */
public interface ZegoAudioLiveEventDelegate {
    /**
     * 直播事件
     *
     * @param event 事件，不在已知范围内时为 null
     * @param info  事件信息
     */
    void onAudioLiveEvent(ZegoAudioLiveEvent event, HashMap<String, String> info);
}
