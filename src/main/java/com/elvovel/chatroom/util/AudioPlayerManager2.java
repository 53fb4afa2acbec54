/*
 * Keeps one MediaPlayer and one set of row views for the whole app behind a lazily created
 * singleton. play calls stop first, and stop ends with resetViews, which clears any registered
 * views. A row therefore has to call play and then setPlayViews, or its views are dropped at once.
 * stop runs on every exit path: a new play, completion, error or failed setup. So at most one
 * player is alive, and no row is left showing the animation.
 */
package com.elvovel.chatroom.util;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * Single player for song previews in the song lists. The row that started playback hands over
 * its views, which are put back to the idle state when playback stops or ends.
 */
public class AudioPlayerManager2 {

    /**
     * Volatile, so the double-checked creation publishes a fully built instance to other threads.
     */
    private static volatile AudioPlayerManager2 instance;
    private MediaPlayer mediaPlayer;
    private ImageView playView;
    private ImageView animView;
    private AnimationDrawable animation;

    private AudioPlayerManager2() {
    }

    public static AudioPlayerManager2 getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // makes two racing threads create only one instance.
        if (instance == null) {
            synchronized (AudioPlayerManager2.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Stops what is playing and starts url from the beginning once it is prepared.
     */
    public void play(String url) {
        // Releases any earlier player and resets the views registered for it.
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only after asynchronous preparation finishes, so fetching the url
                    // does not block the caller.
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A natural end releases the player and puts the row back to its idle look.
                    stop();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // setDataSource or prepareAsync can throw; stop then discards the half set-up player.
            stop();
        }
    }

    /**
     * Views of the row now playing; the previous row's views are reset first.
     */
    public void setPlayViews(ImageView playView, ImageView animView, AnimationDrawable animation) {
        resetViews();
        this.playView = playView;
        this.animView = animView;
        this.animation = animation;
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Calls stop only while playing; release follows in every case.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Cleared even if release threw, so the next play always builds a new player.
            mediaPlayer = null;
        }
        resetViews();
    }

    /**
     * Stops the animation, hides its view and shows the play button, then forgets all three so a
     * later stop does not touch those views again.
     */
    private void resetViews() {
        if (animation != null) {
            animation.stop();
        }
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        playView = null;
        animView = null;
        animation = null;
    }
}
