// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): the streams this process publishes and plays, for the sound-level monitor.
package com.zego.zegoliveroom;

import java.util.LinkedHashSet;
import java.util.Set;

/** Kept up to date by ZegoLiveRoom; read by ZegoSoundLevelMonitor. */
public final class ActiveStreams {
    private static final Set<String> PLAYING = new LinkedHashSet<>();
    private static final Set<String> PUBLISHING = new LinkedHashSet<>();

    private ActiveStreams() {
    }

    public static synchronized String[] playing() {
        return PLAYING.toArray(new String[0]);
    }

    public static synchronized String[] publishing() {
        return PUBLISHING.toArray(new String[0]);
    }

    static synchronized void setPlaying(String streamID, boolean on) {
        if (on) {
            PLAYING.add(streamID);
        } else {
            PLAYING.remove(streamID);
        }
    }

    static synchronized void setPublishing(String streamID, boolean on) {
        if (on) {
            PUBLISHING.add(streamID);
        } else {
            PUBLISHING.remove(streamID);
        }
    }
}
