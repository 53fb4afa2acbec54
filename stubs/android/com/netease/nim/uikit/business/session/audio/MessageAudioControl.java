// Stand-in for the custom NIM UIKit (its source is not part of the given code): routes voice message playback to the earpiece or the speaker.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;
    private boolean earPhoneMode;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!enable);
            audioManager.setMode(enable ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }

    public boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }
}
