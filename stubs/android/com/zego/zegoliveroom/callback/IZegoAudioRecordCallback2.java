// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): recorded audio data.
package com.zego.zegoliveroom.callback;


public interface IZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] data, int dataLen, int sampleRate, int channelCount, int bitDepth);
}
