// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): plays an audio file or URL with MediaPlayer on a chosen stream and reports progress.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.netease.nimlib.sdk.impl.MainThread;

public class AudioPlayer {
    private final Context context;
    private String dataSource;
    private OnPlayListener listener;
    private MediaPlayer player;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null) {
                try {
                    listener.onPlaying(player.getCurrentPosition());
                } catch (IllegalStateException ignored) {
                }
                MainThread.handler().postDelayed(this, 500);
            }
        }
    };

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void start(int audioStreamType) {
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(dataSource);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (listener != null) listener.onPrepared();
                    mp.start();
                    MainThread.handler().post(progress);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                    if (listener != null) listener.onCompletion();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayer();
                    if (listener != null) listener.onError("play error: " + what);
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            stopPlayer();
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        if (player != null) {
            stopPlayer();
            if (listener != null) listener.onInterrupt();
        }
    }

    private void stopPlayer() {
        MainThread.handler().removeCallbacks(progress);
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
