/*
 * Retry and disconnect events for playing and publishing audio, each tied to an int code from 1 to
 * 6.
 */
package com.zego.zegoaudioroom;

public enum ZegoAudioLiveEvent {
    /** 拉流重试开始 */      Audio_Play_BeginRetry(1),
    /** 拉流重试成功 */      Audio_Play_RetrySuccess(2),
    /** 推流重试开始 */      Audio_Publish_BeginRetry(3),
    /** 推流重试成功 */      Audio_Publish_RetrySuccess(4),
    /** 拉流连接中断，重试中 */      Audio_Play_TempDisconnected(5),
    /** 推流连接中断，重试中 */      Audio_Publish_TempDisconnected(6);

    private int value;

    ZegoAudioLiveEvent(int v) {
        value = v;
    }

    public int intValue() {
        return value;
    }

    public static ZegoAudioLiveEvent parse(int value) {
        // Codes are declared in order 1..6, so the code minus one is the index into values(); for
        // example, parse(3) gives values()[2], Audio_Publish_BeginRetry, and parse(0) or parse(7)
        // gives null.
        if (value >= Audio_Play_BeginRetry.value && value <= Audio_Publish_TempDisconnected.value) {
            return ZegoAudioLiveEvent.values()[value - 1];
        }
        return null;
    }
}
