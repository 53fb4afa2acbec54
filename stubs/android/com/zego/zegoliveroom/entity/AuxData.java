// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): audio mixed into the published stream.
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int sampleRate;
    public int channelCount;
}
