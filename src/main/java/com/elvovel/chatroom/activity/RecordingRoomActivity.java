/*
 * Runs a screen where the user holds a button to record a spoken room introduction of 5 to 60
 * seconds, plays it back, and then saves it along with the room settings, or deletes a voice clip
 * already saved on the server. A touch on the record button starts the NIM AudioRecorder. The
 * recorder's callbacks start the Chronometer, whose ticks drive the circular progress view and the
 * time label. Releasing the button finishes the clip. Saving builds one multipart form, adds an
 * optional compressed cover image and then the audio file, and posts it to the room-update
 * service. The Zego audio module is paused while recording or playing and resumed afterwards.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.CircularProgressView;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.listener.DownloadListener;
import com.elvovel.chatroom.entity.VoiceSmapleConext;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.UserInfoExitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registers itself as the recorder callback, so the onRecord* methods below run in response to
 * startRecord and completeRecord.
 */
public class RecordingRoomActivity extends BaseActivity2 implements IAudioRecordCallback {


    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.recording_tip_top_tv)
    TextView recordingTipTopTv;
    @BindView(R.id.recording_time_tv)
    Chronometer recordingTimeTv;
    @BindView(R.id.recording_center_tip_fl)
    FrameLayout recordingCenterTipFl;
    @BindView(R.id.voice_progress_view)
    CircularProgressView voiceProgressView;
    @BindView(R.id.recording_payer_iv)
    Button recordingPayerIv;
    @BindView(R.id.voice_open_lu_fl)
    FrameLayout voiceOpenLuFl;
    @BindView(R.id.recording_tip_bottom_tv)
    TextView recordingTipBottomTv;
    @BindView(R.id.send_tv)
    TextView send_tv;
    @BindView(R.id.voice_player)
    ImageView voicePlayer;
    @BindView(R.id.voice_send)
    ImageView voiceSend;
    @BindView(R.id.voice_player_lr)
    LinearLayout voicePlayerLr;
    @BindView(R.id.voice_send_lr)
    LinearLayout voiceSendLr;

    VoiceSmapleConext voiceSample ;
    /**
     * Created lazily on the first press and reused for every later take; released in onDestroy.
     */
    protected AudioRecorder recorder;
    File recordFile;
    private AudioPlayer audioPlayer;
    @BindView(R.id.recording_control_rl)
    RelativeLayout recordingControlRl;

    /**
     * The room settings below arrive through the launching Intent and are only passed back to the
     * server in uploadRecording.
     */
    int micMode;
    int closeChat;
    int isRecommend;
    int isLock;
    int openBox;
    /**
     * filePath is an optional local cover image; voiceUrl holds a voice clip already saved on the
     * server, and a non-empty value makes the send button act as delete.
     */
    String filePath, topic, playerNumber, announcement, roomPwd,
            roomTitle, boxGrade, voiceUrl;

    public ArrayList<String> stringList = new ArrayList<>();
    public String voiceTip = "";
    /**
     * Tenths of a second in effect: the tick check compares show_time * 10 with this, so 600 caps
     * the display at 60 seconds.
     */
    private int maxProgressTime = 10 * 60;
    /**
     * Whole seconds of the current take, set by the chronometer ticks; also sent as voiceTime,
     * checked against the 5-second minimum, and reset to 0 after a successful save.
     */
    private int recordSeconds = 0;
    /**
     * True while the finger is down; ticks and onRecordStart ignore their work when it is false.
     */
    private boolean isPressing = false;
    /**
     * Set only by onRecordReachedMaxTime, so a later ACTION_UP does not complete the recording a
     * second time.
     */
    private boolean timeUp = false;
    /**
     * Set in onRecordStart and cleared in stopRecording; failure toasts and cancel tracking only
     * apply while it is true.
     */
    private boolean isRecordStarted = false;
    private boolean cancelled = false;
    /**
     * Path or URL handed to the player and uploaded as fileVoice; an empty string means there is
     * nothing to play or send.
     */
    String voicePath;
    /**
     * Kept as a field because the image-compression callback adds its part and builds the request
     * later, on another call path.
     */
    MultipartBody.Builder requestBuilder;

    @Override
    protected void initTitleBar(TextView tv_text, ImageView iv_back, ImageView iv_right) {
        tv_text.setText("录制声音介绍");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_recording;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Each extra falls back to a default (mic mode 1, flags 0) when the launcher did not
        // supply it; string extras may be null.
        micMode = getIntent().getIntExtra("isMode", 1);
        closeChat = getIntent().getIntExtra("closeChat", 0);
        isRecommend = getIntent().getIntExtra("isRecommend", 0);
        isLock = getIntent().getIntExtra("isLock", 0);
        filePath = getIntent().getStringExtra("filePath");
        roomTitle = getIntent().getStringExtra("title");
        playerNumber = getIntent().getStringExtra("treasureDanweiEt");
        boxGrade = getIntent().getStringExtra("boxGrade");
        openBox = getIntent().getIntExtra("openBox", 0);
        topic = getIntent().getStringExtra("topic");
        announcement = getIntent().getStringExtra("content");
        roomPwd = getIntent().getStringExtra("roomPwd");
        voiceUrl = getIntent().getStringExtra("voiceurl");
        LogUtil2.d("voiceurl is value : ======" + voiceUrl);

        recordingTimeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Progress only advances while the button is held and the limit has not been hit.
                if (!timeUp && isPressing) {
                    // 按住录制时每秒刷新进度和时间显示
                    int show_time = (int) ((SystemClock.elapsedRealtime() - chronometer
                            .getBase()) / 1000);
                    // Example: at 30 s, 30 * 10 = 300 <= 600, so the label reads 0:30 and progress
                    // is 30 * 5 / 3 = 50; 60 s gives 100, and at 61 s the clock stops.
                    if (show_time * 10 <= maxProgressTime) {
                        recordSeconds = (int) ((SystemClock.elapsedRealtime() - chronometer
                                .getBase()) / 1000);
                        voiceProgressView.setProgress((recordSeconds * 5 / 3));
                        LogUtil2.d("showTime ====" + recordSeconds);
                        if (recordSeconds >= 60) {
                            recordingTimeTv.setText("1:00");
                        } else {
                            recordingTimeTv.setText(recordSeconds < 10 ? "0:0" + recordSeconds : "0:" + recordSeconds);
                        }
                    } else {
                        recordingTimeTv.stop();
                    }
                } else {
                    // After the limit, a still-held button shows a full ring; otherwise the
                    // chronometer is stopped so that ticks end.
                    if (isPressing && timeUp) {
                        voiceProgressView.setProgress(100);
                    } else {
                        recordingTimeTv.stop();
                    }
                }
            }
        });
        recordingTipTopTv.setText("点击录制");
        recordingTipTopTv.setVisibility(View.VISIBLE);
        initRecordButton();
        // A previously saved clip starts the screen in playback-or-delete mode instead of record
        // mode.
        if (voiceUrl != null && !voiceUrl.equals("")) {
            voiceSendLr.setVisibility(View.VISIBLE);
            voicePlayerLr.setVisibility(View.VISIBLE);
            send_tv.setText("删除");
            voiceSend.setImageDrawable(mContext.getResources().getDrawable(R.drawable.delete_voice_icon));
            voicePath = voiceUrl;
        } else {
            voicePath = "";
        }
    }

    /**
     * 保存录制信息及声音文件
     */
    public void uploadRecording() {
        // The signature is computed over every field added above it, so any new field must be put
        // before this line to be signed.
        Map<String, String> params = HttpParams.getRequestNetHashMap(mContext);
        params.put("userId", MyApplication.getUserId());
        params.put("roomId", MyApplication.getInstance().getRoomId());
        params.put("micModel", String.valueOf(micMode));
        params.put("roomName", roomTitle);
        params.put("topicTitle", topic);
        params.put("isLock", String.valueOf(isLock));
        params.put("announcement", announcement);
        params.put("closeChat", String.valueOf(closeChat));
        params.put("isRecommend", String.valueOf(isRecommend));
        params.put("roomPwd", roomPwd);
        params.put("boxId", "" + boxGrade);
        params.put("openBox", String.valueOf(openBox));
        params.put("playerNumber", String.valueOf(playerNumber));
        params.put("voiceTime", "" + recordSeconds);
        params.put("signstr", SignUtil.getInstance().getSign(mContext, params));
        requestBuilder = new MultipartBody.Builder();
        // Each signed parameter becomes a plain text part; the files are appended afterwards.
        for (Map.Entry<String, String> p : params.entrySet()) {
            requestBuilder.addFormDataPart(p.getKey(), p.getValue());
        }
        requestBuilder.setType(MultipartBody.FORM);
        // With a cover image the voice upload waits for compression; a failed compression still
        // saves the room, only without the image.
        if (null != filePath && (!filePath.equals(""))) {
            File file = new File(filePath);
            ImageCompressor.getInstance().compress(file, new DownloadListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSuccess(File file) {
                    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                            file);
                    requestBuilder.addFormDataPart("file", "file", imageBody);
                    uploadVoiceFile();
                }

                @Override
                public void onFailure(Throwable e) {
                    uploadVoiceFile();
                }
            });
        } else {
            uploadVoiceFile();
        }
    }

    /**
     * Must only run after uploadRecording has filled requestBuilder; it appends the audio as
     * fileVoice, builds the form and posts it.
     */
    private void uploadVoiceFile() {
        File audioFile = new File(voicePath);
        RequestBody audioBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                audioFile);
        requestBuilder.addFormDataPart("fileVoice", "fileVoice", audioBody);
        MultipartBody requestBody = requestBuilder.build();
        new HttpTask<>(mContext, RServicesUpload.getRequest(mContext).updateRoom(requestBody))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    @RequiresApi(api = 5)
                    public void onSuccess(Object object) {
                        onRoomSaved((ChatRoomData) object);
                    }

                    @RequiresApi(api = 5)
                    public void onRoomSaved(ChatRoomData info) {
                        recordSeconds = 0;
                        hideLoading();
                        ToastUtils.showCenterToast((Context) mContext, "发布成功");
                        resetVoiceViews();
                        recordingTipBottomTv.setVisibility(View.VISIBLE);
                        recordingTipTopTv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFail(String error) {
                        showErrorMessage(error);
                    }
                });
    }


    private void initRecordButton() {
        audioPlayer = new AudioPlayer(this);
        recordingPayerIv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Room audio streaming is paused on every touch event while the user is in a room,
                // so the microphone is not shared with the live room.
                if (NimUIKit.getIsInRoom()) {
                    MyApplication.zegoAudioRoom.pauseAudioModule();  // 停止声音推流
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isPressing = true;
                    timeUp = false;
                    // timeUp has just been cleared, so every press starts a new take.
                    if (!timeUp) {
                        initRecorder();
                        startRecording();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    isPressing = false;
                    // When the limit has already ended the take, the release only resets timeUp.
                    if (!timeUp) {
                        // Releasing outside the button area cancels the take through
                        // completeRecord(true).
                        stopRecording(isTouchOutside(v, event));
                    }

                    timeUp = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isPressing = true;
                    if (!timeUp) {
                        updateCancelState(isTouchOutside(v, event));
                    }

                }
                // Returning false leaves the event to the button's own handling.
                return false;
            }
        });
    }

    // 判断触摸点是否已移出按钮区域
    private static boolean isTouchOutside(View view, MotionEvent event) {
        // Compares raw screen coordinates with the button's screen bounds. Only the left and right
        // edges and a point more than 40 pixels above the top count as outside; moving below the
        // button does not.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        boolean result = (event.getRawX() < (location[0])) || (event.getRawX() > location[0] + view.getWidth())
                || (event.getRawY() < location[1] - 40);
        return result;
    }

    private void initRecorder() {
        if (recorder == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            // The 61-second recorder limit is one second beyond the 60-second display, so the tick
            // cap is reached before onRecordReachedMaxTime fires.
            recorder = new AudioRecorder(this, options.audioRecordType, 61,
                    this);
        }
    }

    private void startRecording() {
        recordingTipBottomTv.setVisibility(View.VISIBLE);
        recorder.startRecord();
        cancelled = false;
        recordSeconds = 0;
        // Clearing voiceUrl switches the send button from delete back to save for the new take.
        voiceUrl = "";
        voicePlayer.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_player_icon));
        voiceSend.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_sumbit_icon));
        resetVoiceViews();
    }

    private void startTimer() {
        recordingTimeTv.setVisibility(View.VISIBLE);
        recordingTipTopTv.setVisibility(View.GONE);
        // The base is set to now so that elapsed time counts from the start of this take.
        recordingTimeTv.setBase(SystemClock.elapsedRealtime());
        recordingTimeTv.start();
    }

    private void finishRecordingUi() {
        recordingTimeTv.stop();
        recordingTimeTv.setBase(SystemClock.elapsedRealtime());
        recordingTimeTv.setVisibility(View.GONE);
        LogUtil2.d("stopAudioRecordAnim show Time  " + recordSeconds);
        recordingTipBottomTv.setVisibility(View.INVISIBLE);
        // Takes of 5 s or longer offer playback and save; shorter ones hide those controls and
        // show the minimum-length message.
        if (recordSeconds >= 5) {
            recordingTipTopTv.setVisibility(View.VISIBLE);
            recordingTipTopTv.setText("重新录制");
            voiceSendLr.setVisibility(View.VISIBLE);
            voicePlayerLr.setVisibility(View.VISIBLE);
            send_tv.setText("保存");
        } else {
            recordingTipTopTv.setVisibility(View.VISIBLE);
            recordingTipTopTv.setText("录制时间太短，不可少于5S，请重新录制");
            voiceSendLr.setVisibility(View.GONE);
            voicePlayerLr.setVisibility(View.GONE);
        }
        MyApplication.zegoAudioRoom.resumeAudioModule(); // 恢复声音推流
    }

    private void stopRecording(boolean isCancel) {
        isRecordStarted = false;
        // Passing true discards the file; false keeps it and leads to onRecordSuccess.
        recorder.completeRecord(isCancel);
        recordingPayerIv.setBackground(mContext.getResources().getDrawable(R.drawable.recording_loading_icon));
        voicePlayer.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_player_icon));
        // A zero amplitude with no time-out is treated as nothing recorded: the views are reset
        // and the finish UI is skipped.
        if (recorder.getCurrentRecordMaxAmplitude() <= 0 && !timeUp) {
            if (voiceProgressView != null) {
                voiceProgressView.setProgress(0);
                resetVoiceViews();
                recordingTimeTv.stop();
                recordingTimeTv.setBase(SystemClock.elapsedRealtime());
            }
            return;
        }
        finishRecordingUi();
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        isRecordStarted = true;
        // The recorder can start after the finger has already lifted; in that case the timer is
        // not started.
        if (!isPressing) {
            return;
        }
        startTimer();
        recordFile = audioFile;
        startTimer();
        voicePath = audioFile.getAbsolutePath();
    }

    @Override
    public void onRecordSuccess(File audioFile, long time, RecordType recordType) {
        voicePath = audioFile.getAbsolutePath();
        this.recordFile = audioFile;
        MyApplication.zegoAudioRoom.resumeAudioModule(); // 恢复声音推流
    }

    @Override
    public void onRecordFail() {
        // Failures before recording started produce no toast.
        if (isRecordStarted) {
            ToastHelper.showToast(mContext, R.string.recording_error);
            voiceProgressView.setProgress(0);
            resetVoiceViews();
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // The callback may arrive after the context is gone, so it does nothing then.
        if (mContext == null) {
            return;
        }
        // Setting timeUp first keeps the touch handler's ACTION_UP from completing the take a
        // second time.
        timeUp = true;
        recorder.completeRecord(false);
        finishRecordingUi();
        ToastHelper.showToast(mContext, R.string.recording_max_time);
    }

    private void updateCancelState(boolean isCancelled) {
        if (!isRecordStarted) {
            return;
        }
        // Only a change of state is recorded; repeated MOVE events with the same result return
        // here.
        if (cancelled == isCancelled) {
            return;
        }
        cancelled = isCancelled;
    }

    private void resetVoiceViews() {
        voiceSendLr.setVisibility(View.GONE);
        voicePlayerLr.setVisibility(View.GONE);
        voiceProgressView.setProgress(0);
    }

    private void playVoice(String voiceUrl) {
        // A null player or an empty path does nothing; a call while already playing is also
        // ignored, and stopping is done by the click handler.
        if (null != audioPlayer && (!"".equals(voiceUrl))) {
            if (!audioPlayer.isPlaying()) {
                MyApplication.zegoAudioRoom.pauseAudioModule(); // 停止声音推流
                audioPlayer.setDataSource(voiceUrl);
                if (null != voicePlayer) {
                    voicePlayer.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_pause_icon));
                }
                audioPlayer.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onCompletion() {
                        if (null != voicePlayer) {
                            // Restores the play icon and resumes room streaming once playback ends
                            // naturally.
                            voicePlayer.setImageDrawable(getResources().getDrawable(R.drawable.recording_player_icon));
                        }
                        MyApplication.zegoAudioRoom.resumeAudioModule(); // 恢复声音推流
                    }

                    @Override
                    public void onInterrupt() {

                    }

                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onPlaying(long l) {

                    }
                });
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder and the player; the player field is nulled so that later clicks
        // skip playback.
        if (recorder != null) {
            recorder.destroyAudioRecorder();
        }
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers; this must run before any bound view is
        // used.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.recording_tip_top_tv, R.id.voice_player, R.id.voice_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recording_tip_top_tv:
                break;
            case R.id.voice_player:
                if (null != audioPlayer) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        if (null != voicePlayer) {
                            voicePlayer.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_player_icon));
                        }
                    } else {
                        playVoice(voicePath);
                    }
                }
                break;
            case R.id.voice_send:
                // A clip saved on the server is deleted instead of re-saved; otherwise an empty
                // path or a take shorter than 5 s makes the click do nothing.
                if (voiceUrl != null && !voiceUrl.equals("")) {
                    deleteVoice();
                } else {
                    if (voicePath.equals("")) {
                        break;
                    }
                    if (recordSeconds < 5) {
                        break;
                    }
                    //发送录音信息
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    uploadRecording();
                }
                break;
        }
    }

    private void deleteVoice() {
        // Deleting needs only the room id, signed the same way as the save request.
        Map<String, String> params = HttpParams.getRequestNetHashMap(mContext);
        params.put("roomId", MyApplication.getInstance().getRoomId());
        params.put("signstr", SignUtil.getInstance().getSign(mContext, params));
        new BaseTask<>(mContext, RServices.get(mContext).delteRoomVoice(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object object) {
                        onVoiceDeleted((BaseEntity) object);
                    }

                    public void onVoiceDeleted(BaseEntity baseData) {
                        // Clearing both paths returns the screen to record mode, and the icon goes
                        // back to save.
                        voicePath = "";
                        voiceUrl = "";
                        if (null != audioPlayer) {
                            audioPlayer.stop();
                        }
                        voiceSend.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recording_sumbit_icon));
                        resetVoiceViews();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showCenterToast((Context) mContext, error);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only an unsaved take of 5 s or more asks before leaving; shorter takes leave at once.
        if (recordSeconds >= 5) {
            UserInfoExitDialog dialog = new UserInfoExitDialog();
            final UserInfoExitDialog finalDialog = dialog;
            dialog.setRightText("取消");
            dialog.setLeftText("确认离开");
            dialog.setTip("温馨提示");
            dialog.setContent("当前内容没有保存，确定放弃并返回？");
            dialog.show(getSupportFragmentManager(), null);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
            final UserInfoExitDialog finalDialog1 = dialog;
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog1.dismiss();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

}
