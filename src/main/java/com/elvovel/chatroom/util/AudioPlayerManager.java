/*
 * Keeps one shared MediaPlayer behind a lazily created singleton and drives it through play, stop
 * and the player's own prepared and completion callbacks. The static playing and currentPlayer
 * flags are public, so other code can read them. play always calls stop first, then reuses or
 * rebuilds the player and prepares the source asynchronously, so playback only begins in
 * onPrepared. requestFocus and abandonFocus share one AudioFocusListener, which posts an
 * IntelligentEvent on one particular focus-change code. The view fields are only cleared or reset
 * here, and playIcon is the one with a setter.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.elvovel.chatroom.entity.event.IntelligentEvent;
import com.elvovel.chatroom.entity.event.PlayerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton controller for audio playback.
 */
public class AudioPlayerManager {

    private AudioManager audioManager;
    /**
     * Set from isMusicActive each time requestFocus runs, before focus is requested, so it records
     * whether music was already playing at that moment.
     */
    private static boolean wasMusicActive;
    public MediaPlayer mediaPlayer = null;
    /**
     * Set to this instance by play once the data source and listeners are in place, and cleared by
     * release.
     */
    public static AudioPlayerManager currentPlayer;
    /**
     * Becomes true only in onPrepared, just before start, and false in stop; it stays false while
     * the source is still preparing.
     */
    public static boolean playing = false;
    public static boolean paused = false;
    private String currentUrl;
    private String fileName;
    private String audioUrl;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private ImageView stopIcon;
    private ImageView loadingIcon;
    private TextView statusText;
    private AnimationDrawable animation;
    private AudioFocusListener focusListener;
    private LottieAnimationView lottieView;
    private String mediaPath;

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private volatile static AudioPlayerManager instance; //声明成 volatile
    private AudioPlayerManager() {
    }
    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }


    /**
     * Stops the currently active player.
     */
    public void stop() {
        // Only a player that is currently playing is stopped, released and announced with a
        // PlayerEvent; one that is preparing or idle is left in place for play to reset and reuse.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                EventBus.getDefault().post(new PlayerEvent("stop"));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        playing = false;
    }

    /**
     * Resets the playback animation UI to idle state.
     */
    private void resetViews() {
        // Each view is null-checked because release may have dropped the reference; the end state
        // is loading hidden, status text and play icon shown, animation stopped.
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }
        if (statusText != null) {
            statusText.setVisibility(View.VISIBLE);
        }
        if (animation != null) {
            animation.stop();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops current playback and starts playing the given URL from the beginning.
     *
     * @param url  streaming URL or local path of the audio file
     */
    public void play(String url) {
        // Stopping first ends any current playback; if the old player was not playing it survives
        // stop and is reused below.
        stop();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            // reset returns a reused player to the idle state, which setDataSource requires;
            // prepareAsync returns at once and playback waits for onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // stop or the completion handler may have cleared the field before preparation
                    // finished, in which case playback is skipped.
                    if (mediaPlayer == null) return;

                    playing = true;

                    try {
                        mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and the field cleared before stop, so stop finds no
                    // player and only clears playing; no stop PlayerEvent is posted when a track
                    // ends by itself.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.release();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer = null;
                        stop();
                    }
                }
            });
            currentPlayer = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes url to AesUtil.decryptFile and calls play with the same url once its callback reports
     * onFinished.
     */
    private void playAfterLoad(final String url) {
        AesUtil.decryptFile(url, new AesUtil.CryptoCallback() {
            @Override
            public void onFinished() {
                play(url);
            }
        });
    }

    /**
     * Clears the view references and stops the animation.
     */
    public void release() {

        // Only currentPlayer and the view fields are cleared; mediaPlayer and playIcon are kept,
        // so a track that is playing keeps playing.
        if (currentPlayer != null) {
            currentPlayer = null;
        }
        if (pauseIcon != null) {
            pauseIcon = null;
        }
        if (loadingIcon != null) {
            loadingIcon = null;
        }
        if (statusText != null) {
            statusText = null;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    public void requestFocus(Context context) {
        // The AudioManager comes from the application context, so the cached service does not hold
        // on to the caller's context.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext()
                    .getSystemService(context.AUDIO_SERVICE);
        }
        wasMusicActive = audioManager.isMusicActive();
        // One listener is reused so abandonFocus passes back the same object that was registered.
        if (focusListener == null) {
            focusListener = new AudioFocusListener();
        }
        // Transient gain on the music stream, the same stream type play sets.
        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void abandonFocus() {
        if (audioManager != null && focusListener != null) {
            // Focus is given up only when SDK_INT is at least 26; on older versions this method
            // makes no call.
            if (Build.VERSION.SDK_INT >= 26) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

    public void setPlayIcon(ImageView mFraDiscoverySpeakingIcon) {
        this.playIcon = mFraDiscoverySpeakingIcon;
    }

    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {

            // Logs the focus-change code together with the current speakerphone and
            // microphone-mute states.
            Log.e("tttttttttttttttt", "状态 = " + focusChange
                    + "\n" + "检查是否打开或关闭扬声器" + audioManager.isSpeakerphoneOn()
                    + "\n" + "麦克风" + audioManager.isMicrophoneMute());

            // Only the code held in focusLoss triggers the IntelligentEvent; every other change is
            // just logged.
            if (focusLoss == focusChange) {
                EventBus.getDefault().post(new IntelligentEvent());
            }
        }
    }

    private final int focusLoss = -2;
}
