/*
 * Wraps one MediaPlayer at a time. play tears down the previous player, builds a new one for the
 * current source and prepares it asynchronously, starting playback once it is ready. stop releases
 * the player and clears the static isPlaying flag; it also runs on completion and on any setup
 * error, so the flag returns to false at the end of every item.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Player for the floating window's voice list: set the source, then play the item at position.
 */
public class MusicPlayer {

    /**
     * Static, so every instance shares it, including ones made with the public constructor instead
     * of getInstance.
     */
    public static boolean isPlaying = false;
    private static MusicPlayer instance;
    private MediaPlayer mediaPlayer;
    private String source;
    private int currentPosition = -1;

    public MusicPlayer() {
    }

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stops the current item and plays the source set last; position marks the list item.
     */
    public void play(int position, Context context) {
        stop();
        // Without a source the old item is still stopped, and currentPosition keeps its previous
        // value.
        if (source == null) {
            return;
        }
        currentPosition = position;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // Set before preparation finishes, so it is already true while the stream is still
            // buffering.
            isPlaying = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // The catch lets the reference and flag be reset even when the player rejects
                // these calls.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        isPlaying = false;
    }
}
