// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): records from the microphone into a file in the app's cache with MediaRecorder, stopping by
// itself at the maximum duration; callbacks run on the main thread.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.netease.nimlib.sdk.impl.MainThread;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSeconds;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;
    /** The loudest level read when the last recording stopped, still answered after it stopped. */
    private int lastMaxAmplitude;
    private final Runnable maxTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                callback.onRecordReachedMaxTime(maxDurationSeconds);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDurationSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) return;
        callback.onRecordReady();
        lastMaxAmplitude = 0;
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDurationSeconds > 0) {
            MainThread.handler().postDelayed(maxTimeRunnable, maxDurationSeconds * 1000L);
        }
    }

    /** Stops the recording; cancel deletes the file, otherwise it is reported as a success. */
    public void completeRecord(boolean cancel) {
        if (!recording) return;
        recording = false;
        MainThread.handler().removeCallbacks(maxTimeRunnable);
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        lastMaxAmplitude = getCurrentRecordMaxAmplitude();
        try {
            recorder.stop();
        } catch (Exception e) {
            stopped = false;
        }
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCurrentRecordMaxAmplitude() {
        if (recorder == null) return lastMaxAmplitude;
        try {
            return recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    public void destroyAudioRecorder() {
        if (recording) {
            recording = false;
            MainThread.handler().removeCallbacks(maxTimeRunnable);
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
