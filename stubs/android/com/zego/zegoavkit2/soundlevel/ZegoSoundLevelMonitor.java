// Stand-in for Zego AVKit2 (vendor jar, not served by any registry): reports sound levels, all 0 since no audio flows.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ActiveStreams;

/**
 * Once started, every cycle (on the main looper) it reports level 0 for each stream being played
 * and, while one is published, level 0 for the captured audio.
 */
public final class ZegoSoundLevelMonitor {
    private static final long CYCLE_MS = 200;
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile IZegoSoundLevelCallback callback;
    private boolean running;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            IZegoSoundLevelCallback cb = callback;
            if (cb != null) {
                String[] played = ActiveStreams.playing();
                ZegoSoundLevelInfo[] levels = new ZegoSoundLevelInfo[played.length];
                for (int i = 0; i < played.length; i++) {
                    levels[i] = level(played[i]);
                }
                cb.onSoundLevelUpdate(levels);
                for (String published : ActiveStreams.publishing()) {
                    cb.onCaptureSoundLevelUpdate(level(published));
                }
            }
            handler.postDelayed(this, CYCLE_MS);
        }
    };

    private ZegoSoundLevelMonitor() {
    }

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        if (!running) {
            running = true;
            handler.postDelayed(report, CYCLE_MS);
        }
        return true;
    }

    private static ZegoSoundLevelInfo level(String streamID) {
        ZegoSoundLevelInfo info = new ZegoSoundLevelInfo();
        info.streamID = streamID;
        info.soundLevel = 0f;
        return info;
    }
}
