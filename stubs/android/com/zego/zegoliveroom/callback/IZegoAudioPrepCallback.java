// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): audio pre-processing (buffer form).
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoAudioPrepCallback {
    void onAudioPrep(ByteBuffer inData, int sampleCount, int bitDepth, int sampleRate, ByteBuffer outData);
}
