// Stand-in for Zego AVKit2 (vendor jar, not served by any registry): a media player that keeps time and reports its state but makes no sound.
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;

/**
 * start reports onPlayStart and onAudioBegin; the track's length is read from the file when the
 * platform can tell it, and then onPlayEnd comes when that time has passed (or the track starts
 * over when repeating). All callbacks come on the main looper.
 */
public class ZegoMediaPlayer {
    public static final int PlayerTypePlayer = 0;
    public static final int PlayerTypeAux = 1;

    /** onPlayError code: the file can't be opened. */
    private static final int ERROR_FILE = -1;

    private static final int STOPPED = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile IZegoMediaPlayerCallback callback;
    private int state = STOPPED;
    private boolean repeat;
    private long duration;
    /** play time before the current run (ms) */
    private long played;
    /** uptime when the current run began */
    private long runStart;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            if (repeat) {
                played = 0;
                runStart = SystemClock.uptimeMillis();
                handler.postDelayed(this, duration);
                return;
            }
            state = STOPPED;
            played = duration;
            IZegoMediaPlayerCallback cb = callback;
            if (cb != null) {
                cb.onPlayEnd();
            }
        }
    };

    public boolean init(int type) {
        return true;
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void start(String path, boolean repeat) {
        handler.removeCallbacks(end);
        boolean remote = path != null && (path.startsWith("http://") || path.startsWith("https://"));
        if (path == null || path.isEmpty() || (!remote && !new File(path).exists())) {
            state = STOPPED;
            post(new Event() {
                @Override
                void fire(IZegoMediaPlayerCallback cb) {
                    cb.onPlayError(ERROR_FILE);
                }
            });
            return;
        }
        this.repeat = repeat;
        duration = probeDuration(path, remote);
        played = 0;
        runStart = SystemClock.uptimeMillis();
        state = PLAYING;
        post(new Event() {
            @Override
            void fire(IZegoMediaPlayerCallback cb) {
                cb.onPlayStart();
                cb.onAudioBegin();
            }
        });
        if (duration > 0) {
            handler.postDelayed(end, duration);
        }
    }

    public void stop() {
        if (state == STOPPED) {
            return;
        }
        handler.removeCallbacks(end);
        state = STOPPED;
        played = 0;
        post(new Event() {
            @Override
            void fire(IZegoMediaPlayerCallback cb) {
                cb.onPlayStop();
            }
        });
    }

    public void pause() {
        if (state != PLAYING) {
            return;
        }
        handler.removeCallbacks(end);
        played += SystemClock.uptimeMillis() - runStart;
        state = PAUSED;
        post(new Event() {
            @Override
            void fire(IZegoMediaPlayerCallback cb) {
                cb.onPlayPause();
            }
        });
    }

    public void resume() {
        if (state != PAUSED) {
            return;
        }
        runStart = SystemClock.uptimeMillis();
        state = PLAYING;
        if (duration > 0) {
            handler.postDelayed(end, Math.max(0, duration - played));
        }
        post(new Event() {
            @Override
            void fire(IZegoMediaPlayerCallback cb) {
                cb.onPlayResume();
            }
        });
    }

    /** Volume 0..100; nothing is heard either way. */
    public void setVolume(int volume) {
    }

    /** Track length in ms, 0 when it could not be read. */
    public long getDuration() {
        return duration;
    }

    /** Position in the track in ms. */
    public long getCurrentDuration() {
        long position = state == PLAYING ? played + SystemClock.uptimeMillis() - runStart : played;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** Stops without callbacks and forgets the callback. */
    public void uninit() {
        handler.removeCallbacks(end);
        state = STOPPED;
        callback = null;
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IZegoMediaPlayerCallback cb = callback;
                if (cb != null) {
                    event.fire(cb);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void fire(IZegoMediaPlayerCallback cb);
    }

    private static long probeDuration(String path, boolean remote) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (remote) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
