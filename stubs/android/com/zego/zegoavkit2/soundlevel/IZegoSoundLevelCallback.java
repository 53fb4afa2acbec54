// Stand-in for Zego AVKit2 (vendor jar, not served by any registry): periodic sound levels.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    /** Levels of the streams being played. */
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevels);

    /** Level of the captured (published) audio. */
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevel);
}
