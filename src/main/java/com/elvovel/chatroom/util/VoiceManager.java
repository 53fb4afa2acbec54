/*
 * Keeps a single MediaPlayer for voice clips behind a lazily created singleton and shows the
 * playing state on one list item's views. play always stops and releases the previous player
 * first, then prepares the new URL asynchronously and starts it once it is ready. Completion and
 * errors both go through stop. stop clears the static isPlaying flag and resets whatever views
 * showAnimation last bound, so the old item returns to its idle look.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plays one voice clip at a time and drives the item's playing animation.
 */
public class VoiceManager {

    /**
     * Static, so it can be read without the instance; it turns true as soon as preparation begins,
     * before any sound is heard, and false in stop.
     */
    public static boolean isPlaying = false;
    /**
     * Set while a delayed start is waiting to run.
     */
    public boolean isDelayPending = false;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile VoiceManager instance;
    private MediaPlayer mediaPlayer;
    /**
     * Kept after stop so startPlayer can replay the same clip.
     */
    private String lastUrl;
    private ImageView icon;
    private ImageView muteIcon;
    private TextView timeView;
    private AnimationDrawable animation;

    private VoiceManager() {
    }

    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before showAnimation: the stop here resets and forgets any views bound earlier.
     */
    public void play(String url) {
        stop();
        lastUrl = url;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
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
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // Set before prepareAsync so a showAnimation call made right after play already sees
            // the playing state.
            isPlaying = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad data source also passes through stop, which leaves isPlaying false and the
            // views reset.
            stop();
        }
    }

    /**
     * Plays the last clip again, as when returning from a share.
     */
    public void startPlayer(Context context) {
        // Does nothing until some clip has been played.
        if (lastUrl != null) {
            play(lastUrl);
        }
    }

    /**
     * Shows the playing state on the item until playback stops: mute icon and animation on,
     * duration text off.
     */
    public void showAnimation(ImageView icon, ImageView muteIcon, TextView timeView, AnimationDrawable animation) {
        this.icon = icon;
        this.muteIcon = muteIcon;
        this.timeView = timeView;
        this.animation = animation;
        // If playback has already ended, or no clip was started, the item is shown idle and the
        // references are dropped at once.
        if (!isPlaying) {
            resetViews();
            return;
        }
        if (muteIcon != null) {
            muteIcon.setVisibility(View.VISIBLE);
        }
        if (timeView != null) {
            timeView.setVisibility(View.GONE);
        }
        if (animation != null) {
            if (icon != null) {
                icon.setImageDrawable(animation);
            }
            animation.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // mediaPlayer.stop is called only while the player is playing; release always
                // runs, so the player is freed even if it was still preparing.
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
        resetViews();
    }

    private void resetViews() {
        if (animation != null) {
            animation.stop();
        }
        if (muteIcon != null) {
            muteIcon.setVisibility(View.GONE);
        }
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
        }
        // The views are forgotten so a later stop cannot touch a recycled item that now shows
        // another message.
        icon = null;
        muteIcon = null;
        timeView = null;
        animation = null;
    }
}
