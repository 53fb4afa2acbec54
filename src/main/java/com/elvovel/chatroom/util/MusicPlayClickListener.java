/*
 * Plays an audio file from the buffer directory when a view is clicked, and toggles it off on a
 * later click, across many listener instances that coordinate through the static isPlaying,
 * currentInstance and currentTag fields. onClick checks storage permission, cancels pending
 * delayed playback, stops the current player, optionally decrypts the file through AesUtil, and
 * hands the path to playFile. playFile prepares a fresh MediaPlayer synchronously and either
 * starts it at once or schedules DelayedPlayTask on a Handler when the application's delay setting
 * is on. stopAndReset is the shared way back to idle and also restores the icon.
 */
package com.elvovel.chatroom.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.MusicEntity;

import java.io.File;

/**
 * Click listener that plays a local music file. When music is already playing and the user
 * clicks the same item, it stops playback and resets its icon. Supports optional delayed playback.
 */
public class MusicPlayClickListener implements View.OnClickListener {

    private String filePath;
    private ImageView iconView;
    private int defaultIcon;
    private int playingIcon;

    /**
     * Shared by all instances: true from the moment a player starts or its delayed task runs,
     * until stopAndReset or completion clears it.
     */
    public static boolean isPlaying = false;
    public static MusicPlayClickListener currentInstance;
    private MediaPlayer mediaPlayer = null;
    private String fileName;
    public static String currentTag;
    private MusicEntity music;
    /**
     * Set when playback is scheduled through the handler; it stays true after DelayedPlayTask
     * runs, so the next click on this instance takes the cancel-and-reset branch in onClick.
     */
    private boolean delayScheduled = false;
    private DelayedPlayTask delayedTask;
    private Handler handler;
    private Activity activity;

    class DelayedPlayTask implements Runnable {

        @Override
        public void run() {
            // Completion may have cleared the field before the delay elapsed, hence the null
            // check.
            isPlaying = true;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    public MusicPlayClickListener(Activity activity, ImageView iconView, String filePath, int defaultId, int playingId) {
        this.iconView = iconView;
        this.filePath = filePath;
        this.defaultIcon = defaultId;
        this.playingIcon = playingId;
        this.activity = activity;
    }

    public MusicPlayClickListener(Activity activity, ImageView iconView, String filePath, int defaultId, int playingId, MusicEntity musicEntity) {
        this.iconView = iconView;
        this.filePath = filePath;
        this.defaultIcon = defaultId;
        this.playingIcon = playingId;
        this.music = musicEntity;
        this.activity = activity;
    }

    /**
     * Stops playback and resets all shared player state.
     */
    public void stopAndReset() {
        // Resets the static flags whichever instance set them, so any instance can end playback
        // started by another.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        delayScheduled = false;
        isPlaying = false;
        currentTag = null;
        if (this.iconView != null) {
            this.iconView.setImageResource(this.defaultIcon);
        }
    }

    /**
     * Initializes the local media player with the given file path.
     * Handles autoplay and delayed playback based on the application settings.
     *
     * @param path  absolute local file path to play
     */
    public void playFile(String path) {
        File file = new File(path);
        // A missing file ends the call silently, with no icon change or state update.
        if (!file.exists()) {
            return;
        }
        try
        {
            // A new player is built on every call; prepare is synchronous, so the file is ready
            // before any start below.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }catch (Exception e)
        {
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The field is cleared before stopAndReset, which then only resets the flags,
                    // tag and icon.
                    isPlaying = false;
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopAndReset();
                }
            });
            currentInstance = this;
            if (MyApplication.isDelayEnabled()) {
                // With a delay on and something already playing, the prepared player is not
                // started and only a status toast is shown.
                if (isPlaying) {
                    ToastUtils.showStatusMessage(MyApplication.getInstance(), "正在延时播放中..");
                    return;
                }
                delayScheduled = true;
                if (delayedTask == null) {
                    delayedTask = new DelayedPlayTask();
                }
                if (handler == null) {
                    handler = new Handler();
                }

                // getDelayTime is in seconds: a setting of 3 posts the task 3000 ms later. new
                // Handler() binds to the calling thread's Looper.
                handler.postDelayed(delayedTask, MyApplication.getDelayTime() * 1000);
            } else {
                delayScheduled = false;
                isPlaying = true;
                mediaPlayer.start();
            }
            // The playing icon is shown even while a delayed start is still pending.
            if (this.iconView != null) {
                this.iconView.setImageResource(playingIcon);
            }
            if (music != null) {
                ItemReporter.trackMusicStart(MyApplication.getInstance().getApplicationContext(), music);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Runtime permission applies above API 22; without read access the permission is requested
        // and this click is dropped, so the user must click again.
        if (android.os.Build.VERSION.SDK_INT > 22 &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return;
        }

        // A click on an instance with pending or delay-started playback cancels the task and
        // resets instead of playing.
        if (delayScheduled) {
            if (handler != null && delayedTask != null) {
                handler.removeCallbacks(delayedTask);
                handler.removeCallbacksAndMessages(null);
            }
            stopAndReset();
            return;
        }

        // Another instance's delay is cancelled only if it has not started yet; started playback
        // is handled by the isPlaying branch below.
        if (currentInstance != null && currentInstance != this && currentInstance.delayScheduled && !isPlaying) {
            if (currentInstance.handler != null && currentInstance.delayedTask != null) {
                currentInstance.handler.removeCallbacks(currentInstance.delayedTask);
            }
            currentInstance.stopAndReset();
        }

        String tag = null;
        try {
            // A tag that is not a String throws ClassCastException, which the catch turns into an
            // early return.
            if (v.getTag() != null) {
                tag = (String) v.getTag();
            }
            if (isPlaying) {
                // Clicking the item with the same tag, or this listener's own icon view, stops
                // playback and ends here; any other click stops the current player and goes on to
                // play this file.
                if (currentTag != null && tag != null && currentTag.equals(tag)) {
                    currentInstance.stopAndReset();
                    return;
                } else {
                    if (this.iconView == v) {
                        currentInstance.stopAndReset();
                        return;
                    }
                    currentInstance.stopAndReset();
                }
            }
        } catch (Exception ignored) {
            return;
        }

        currentTag = tag;
        // lastIndexOf keeps the leading slash, so "/a/b/song.mp3" gives "/song.mp3", which is
        // appended directly to the buffer directory.
        fileName = this.filePath.substring(this.filePath.lastIndexOf("/"));
        // When AesUtil.encryptionSucceeded is set, the buffered file is decrypted first and played
        // from the callback; otherwise it is played directly.
        if (AesUtil.encryptionSucceeded) {
            AesUtil.decryptFile(AppConstants.bufferFilesDir + fileName, new AesUtil.CryptoCallback() {
                @Override
                public void onFinished() {
                    playFile(AppConstants.bufferFilesDir + fileName);
                }
            });
        } else {
            playFile(AppConstants.bufferFilesDir + fileName);
        }
    }
}
