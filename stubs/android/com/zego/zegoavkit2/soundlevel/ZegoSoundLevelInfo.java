// Stand-in for Zego AVKit2 (vendor jar, not served by any registry): one stream's sound level.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
