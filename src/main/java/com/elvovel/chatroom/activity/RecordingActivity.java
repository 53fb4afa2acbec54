/*
 * Lets the user record a spoken reading of a randomly chosen text sample by holding a button,
 * replay the take, and upload it together with the sample's id. On start the sample list is
 * fetched, and a random sample and background color are shown. Pressing the record button creates
 * one shared recorder and starts it; the recorder's start callback starts a chronometer whose
 * ticks drive the progress ring and time label, and releasing the button completes or discards the
 * take. Takes of at least 5 seconds reveal the play and send buttons, and send posts a signed
 * multipart form holding the file. Several boolean flags shared between the touch handler, the
 * chronometer ticks and the recorder callbacks decide which of these steps run.
 */
package com.elvovel.chatroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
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

import com.statusbar.immersion.ImmersionBar;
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
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.VoiceSmapleConext;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.elvovel.chatroom.widget.dialog.RecordGuideDialogFragment;
import com.elvovel.chatroom.widget.dialog.UserInfoExitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * -面板结构      RecordingActivity
 * -activity布局  activity_recording
 */


public class RecordingActivity extends BaseActivity2 implements IAudioRecordCallback {

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.rl_header_50)
    RelativeLayout rlHeader50;
    @BindView(R.id.recording_bg_lr)
    LinearLayout recordingBgLr;
    @BindView(R.id.recording_exchage_tv)
    TextView recordingExchageTv;
    @BindView(R.id.recording_troduction_tv)
    TextView recordingTroductionTv;
    @BindView(R.id.recording_time_tv)
    Chronometer recordingTimeTv;
    @BindView(R.id.recording_payer_iv)
    Button recordingPayerIv;
    @BindView(R.id.recording_tip_bottom_tv)
    TextView recordingTipBottomTv;
    @BindView(R.id.voice_player)
    ImageView voicePlayer;
    @BindView(R.id.voice_send)
    ImageView voiceSend;
    @BindView(R.id.recording_tip_top_tv)
    TextView recordingTipTopTv;
    @BindView(R.id.voice_open_lu_fl)
    FrameLayout voiceOpenLuFl;
    @BindView(R.id.voice_progress_view)
    CircularProgressView voiceProgressView;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.recording_control_rl)
    RelativeLayout recordingControlRl;
    @BindView(R.id.recording_center_tip_fl)
    FrameLayout recordingCenterTipFl;

    /**
     * Background colors for the sample panel, parsed with Color.parseColor; initColors must fill
     * it before pickRandomSample runs, because pickRandomSample indexes it at a random position.
     */
    public ArrayList<String> colorList = new ArrayList<>();
    /**
     * Last sample list returned by the server; it stays null until a non-empty list arrives, and
     * while it is null pickRandomSample returns right after changing the color.
     */
    VoiceSmapleConext voiceSample;
    /**
     * Id of the sample currently shown, sent as textId with the upload; it stays empty until a
     * sample is picked.
     */
    public String textId = "";

    /**
     * 录音器
     */
    protected AudioRecorder audioRecorder;

    private AudioPlayer audioPlayer;

    /**
     * 录音文件
     */
    File voiceFile;
    /**
     * Absolute path of the latest recording, set by onRecordStart and onRecordSuccess; send and
     * play read it, and send refuses a null or empty path.
     */
    private String voicePath;
    /**
     * Compared against elapsed seconds times ten in the tick listener, so 600 allows 60 seconds of
     * timer progress.
     */
    private int maxDuration = 600; //最大录音时长*10
    /**
     * Whole seconds of the current take as measured by the chronometer; 5 or more enables send and
     * the leave confirmation on back, and a successful upload resets it to 0.
     */
    private int recordSeconds = 0;
    /**
     * True while the finger is on the record button; onRecordStart starts the timer only if it is
     * still set, and ticks advance only while it is set.
     */
    private boolean touchHeld = false;//点击录音按钮
    /**
     * Set when the recorder reports its own time limit, which tells the touch-up handler that the
     * take is already completed; both touch-down and touch-up clear it again.
     */
    private boolean maxTimeReached = false;//录音时长达到最大值
    /**
     * Set by the recorder's start callback and cleared when the take is finished; setCancelled
     * ignores moves before it is set, and onRecordFail reacts only after it.
     */
    private boolean recordStarted = false;
    /**
     * Whether the finger lay outside the record button on the last move.
     */
    private boolean cancelled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording;
    }


    @Override
    protected void setupHeader(TextView headerTitle, ImageView headerLeftImage, ImageView headerRightImage) {
        headerTitle.setText("录制声音");
        // The recording guide opens from the header's right button.
        headerRightImage.setId(R.id.iv_record_guide);
        headerRightImage.setImageResource(R.drawable.record_guide_help);
        headerRightImage.setVisibility(View.VISIBLE);
        headerRightImage.setOnClickListener(v -> new RecordGuideDialogFragment().show(getSupportFragmentManager(), null));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Lets a long sample text scroll inside its TextView.
        recordingTroductionTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        initColors();
        loadSamples();

        // Each tick recomputes the elapsed seconds from the chronometer base rather than counting
        // ticks.
        recordingTimeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 如果当前按键未松开, 检查是否需要终止录音
                if (!maxTimeReached && touchHeld) {
                    int max = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                    // Within the limit, progress is seconds times 5/3 in integer math, so 30 s
                    // gives 50 and 60 s gives 100, and the label reads 0:07 for 7 s or 0:45 for 45
                    // s. At 61 s the product 610 exceeds 600, so control falls through and the
                    // chronometer stops.
                    if (max * 10 <= maxDuration) {
                        recordSeconds = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                        voiceProgressView.setProgress(recordSeconds * 5 / 3);
                        recordingTimeTv.setText(recordSeconds < 10 ? "0:0" + recordSeconds : "0:" + recordSeconds);
                        return;
                    }
                } else if (touchHeld && maxTimeReached) {
                    voiceProgressView.setProgress(100);
                    return;
                }
                // Reached once the finger is up or 60 seconds have passed; stopping here freezes
                // the label at its last value.
                recordingTimeTv.stop();
            }
        });

        initRecordTouch();

    }

    public void initColors() {
        colorList.clear();
        colorList.add("#6491FF");
        colorList.add("#D167FF");
        colorList.add("#3BC564");
        colorList.add("#00A8CD");
        colorList.add("#FFBF89");
    }

    /**
     * Picks a new random background color on every call. Then, only if a non-empty sample list is
     * loaded, it picks a random sample whose id and text replace the shown ones; the same sample
     * can come up twice in a row.
     */
    public void pickRandomSample() {
        Random rand = new Random();
        String color = colorList.get(rand.nextInt(colorList.size()));
        recordingBgLr.setBackgroundColor(Color.parseColor(color));
        if (voiceSample == null) {
            return;
        }
        if (voiceSample.getData() == null) {
            return;
        }
        if (voiceSample.getData().size() <= 0) {
            return;
        }
        int pos = rand.nextInt(voiceSample.getData().size());
        textId = voiceSample.getData().get(pos).getId();
        recordingTroductionTv.setText("" + voiceSample.getData().get(pos).getContent());
    }


    /**
     * Requests the samples, signing only an empty parameter map. On success handleSamples stores
     * the list and picks a sample; on failure a toast is shown.
     */
    public void loadSamples() {
        TreeMap<String, String> ts = new TreeMap<>();
        showLoading();
        HttpTask<VoiceSmapleConext> httpTask = new HttpTask<>(activity, RServices.getRequest(activity).getVoiceTextSample(SignUtil.getInstance().sign(activity, ts)));
        httpTask.handleNoBaseResponse(new HttpTask.ResponseListener<VoiceSmapleConext>() {
            @Override
            public void onSuccess(VoiceSmapleConext s) {
                handleSamples(s);
            }

            @Override
            public void onFail() {
                hideLoading();
                ToastUtils.showToast(context, "加载失败");
            }

            public void handleSamples(VoiceSmapleConext s) {
                hideLoading();
                // A response with no samples keeps any earlier sample in place; when its code is
                // 201 the user is offered a dialog that opens real-name verification.
                if (s == null || s.getData() == null || s.getData().size() <= 0) {
                    if (201 == s.getCode()) {
                        DialogHelper.showTwoButtonDialog((Activity) activity, "实名认证后才能发布语音哦～", "不发了", "去认证", "提示", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(activity, ManualRealNameAgreementActivity.class));
                            }
                        });
                    }
                    return;
                }
                voiceSample = s;
                pickRandomSample();
            }
        });
    }

    /**
     * Sends the take as a multipart form: the common request parameters, voiceTime (the seconds
     * counted by the chronometer), textId, a signature, and the file under the part name
     * fileVoice.
     */
    public void uploadVoice() {
        showLoading();
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        params.put("voiceTime", "" + recordSeconds);
        params.put("textId", "" + textId);
        // 添加签名参数到params中
        params.put("signstr", SignUtil.getInstance().sign(activity, params));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Each map entry, including signstr, becomes one text field of the form.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addFormDataPart(param.getKey(), param.getValue());
        }
        //添加文件参数到builder中
        File voiceFile = new File(voicePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), voiceFile);
        builder.addFormDataPart("fileVoice", "fileVoice", fileBody);
        MultipartBody body = builder.build();

        HttpTask<BaseModel> httpTask = new HttpTask<>(activity, RServices.getRequest(activity).addVoice(body));
        httpTask.handleCodeResponse(new HttpTask.ResponseCodeListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel s) {
                handleUploadResult(s);
            }

            @Override
            public void onFail(String message, int code) {
                hideLoading();
                // Code 201 leads to the same real-name verification dialog as loading samples; any
                // other failure shows the server's message.
                if (201 == code) {
                    DialogHelper.showTwoButtonDialog((Activity) activity, "实名认证后才能发布语音哦～", "不发了", "去认证", "提示", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(activity, ManualRealNameAgreementActivity.class));
                        }
                    });
                } else {
                    ToastUtils.showToast(context, message);
                }
            }

            public void handleUploadResult(BaseModel result) {
                // Clearing the seconds means the back button no longer asks for confirmation, and
                // send stays blocked until a new take of 5 seconds or more.
                recordSeconds = 0;
                hideLoading();
                ToastUtils.showToast(context, "发布成功");
                resetViews();
                recordingTipBottomTv.setVisibility(View.VISIBLE);
                recordingTipTopTv.setVisibility(View.INVISIBLE);
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initRecordTouch() {
        audioPlayer = new AudioPlayer(this);
        recordingPayerIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the chat room is open, every touch event is refused with a toast, so no
                // take starts or finishes.
                if (NimUIKit.getIsInRoom()) {
                    ToastHelper.showToastLong(NimUIKit.getContext(), "请关掉聊天室后再录音");
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A new press always starts a fresh take and clears any flag left by an
                    // earlier limit.
                    touchHeld = true;
                    maxTimeReached = false;
                    if (!maxTimeReached) {
                        createRecorder();
                        startRecording();
                    }

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // If the recorder already hit its limit, it has completed the take itself, so
                    // only a normal release is finished here; that take is discarded when the
                    // finger is lifted outside the button.
                    touchHeld = false;
                    if (!maxTimeReached) {
                        boolean cancel = isTouchOutside(v, event);
                        finishRecording(cancel);
                    }
                    maxTimeReached = false;

                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves only refresh whether the finger is outside; the choice to discard is
                    // made on release.
                    touchHeld = true;
                    if (!maxTimeReached) {
                        boolean cancel = isTouchOutside(v, event);
                        setCancelled(cancel);
                    }
                }
                return false;
            }
        });

    }

    /**
     * The finger counts as outside when it leaves the button's horizontal span or rises more than
     * 40 pixels above its top; any point below the button counts as inside. Example: for a button
     * spanning x 100 to 300 with its top at y 800, a touch at (200, 750) is outside because 750 <
     * 760, while one at (200, 770) is inside.
     */
    private static boolean isTouchOutside(View incomingButton, MotionEvent event) {
        int[] location = new int[2];
        incomingButton.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + incomingButton.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        } else
            return false;
    }

    /**
     * Only one recorder is made per activity and it is reused for every take; its format and time
     * limit come from the UI kit options, and this activity receives its callbacks.
     */
    private void createRecorder() {
        if (audioRecorder != null) {
            return;
        }
        UIKitOptions options = NimUIKitImpl.getOptions();
        audioRecorder = new AudioRecorder(this, options.audioRecordType, options.audioRecordMaxTime, this);
    }

    /**
     * The timer is not started here but in onRecordStart, once the recorder reports that it has
     * begun.
     */
    private void startRecording() {
        recordingTipBottomTv.setVisibility(View.VISIBLE);
        audioRecorder.startRecord();
        cancelled = false;
        if (voicePlayer != null) {
            voicePlayer.setImageDrawable(activity.getResources().getDrawable(R.drawable.recording_player_icon));
        }
    }

    /**
     * Resetting the base to now makes the tick listener measure seconds from this moment.
     */
    private void startTimer() {
        recordingTimeTv.setVisibility(View.VISIBLE);
        recordingTipTopTv.setVisibility(View.GONE);
        recordingTimeTv.setBase(SystemClock.elapsedRealtime());
        recordingTimeTv.start();
    }

    /**
     * Ends the timer view and shows the outcome. A take of 5 seconds or more, for example 12,
     * reveals play and send with a re-record hint; one of 3 seconds hides both and asks for a new
     * take.
     */
    private void stopRecordUi() {
        recordingTimeTv.stop();
        recordingTimeTv.setBase(SystemClock.elapsedRealtime());
        recordingTimeTv.setVisibility(View.GONE);
        LogUtil2.d("stopAudioRecordAnim show Time  " + recordSeconds);
        recordingTipBottomTv.setVisibility(View.INVISIBLE);
        if (recordSeconds >= 5) {
            recordingTipTopTv.setVisibility(View.VISIBLE);
            recordingTipTopTv.setText("重新录制");
            voiceSend.setVisibility(View.VISIBLE);
            voicePlayer.setVisibility(View.VISIBLE);
        } else {
            recordingTipTopTv.setVisibility(View.VISIBLE);
            recordingTipTopTv.setText("录制时间太短，不可少于5S，请重新录制");
            voiceSend.setVisibility(View.GONE);
            voicePlayer.setVisibility(View.GONE);
        }
    }


    /**
     * Only three ids act: the swap label picks a new sample, send uploads, and play toggles
     * playback; the other bound ids do nothing.
     */
    @OnClick({R.id.recording_exchage_tv, R.id.recording_troduction_tv, R.id.recording_bg_lr, R.id.recording_tip_top_tv, R.id.voice_send, R.id.voice_player})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recording_exchage_tv:
                pickRandomSample();
                break;
            case R.id.recording_bg_lr:
                break;
            case R.id.recording_tip_top_tv:
                break;
            case R.id.voice_send:
                // voicePath is only set by recorder callbacks; before the first take it is null.
                if (voicePath == null || voicePath.equals("")) {
                    //录音文件不存在
                    return;
                }
                // Takes under 5 seconds are never uploaded, which matches what stopRecordUi shows.
                if (recordSeconds < 5) {
                    return;
                }
                uploadVoice();
                break;
            case R.id.voice_player:
                // A tap during playback stops it and restores the play icon; otherwise the latest
                // take is played from voicePath.
                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        voicePlayer.setImageDrawable(activity.getResources().getDrawable(R.drawable.recording_player_icon));
                    } else {
                        playVoice(voicePath);
                    }
                }
                break;
        }
    }

    /**
     * Completes or discards the take, then decides what the screen shows. When the recorder's peak
     * amplitude is zero or less and the limit was not hit, the progress ring, play and send
     * buttons and timer are reset and stopRecordUi is skipped, so no length hint appears.
     */
    private void finishRecording(boolean cancel) {
        recordStarted = false;
        audioRecorder.completeRecord(cancel);
        recordingPayerIv.setBackground(activity.getResources().getDrawable(R.drawable.recording_loading_icon));
        if (audioRecorder.getCurrentRecordMaxAmplitude() <= 0 && !maxTimeReached) {
            if (voiceProgressView != null) {
                voiceProgressView.setProgress(0);
                resetViews();
                recordingTimeTv.stop();
                recordingTimeTv.setBase(SystemClock.elapsedRealtime());
            }
            return;
        }

        stopRecordUi();
    }

    /**
     * Stores the outside state only after the recorder has started, and only when the state
     * changes.
     */
    private void setCancelled(boolean cancel) {
        if (!recordStarted) {
            return;
        }
        if (cancelled == cancel) {
            return;
        }
        cancelled = cancel;
    }


    /**
     * Hides play and send and empties the progress ring; the timer label is left to the caller.
     */
    private void resetViews() {
        voiceSend.setVisibility(View.GONE);
        voicePlayer.setVisibility(View.GONE);
        voiceProgressView.setProgress(0);
    }


    @Override
    public void onRecordReady() {
    }


    /**
     * Runs when the recorder begins writing. If the finger was lifted before this arrives, the
     * method returns before starting the timer or storing the file path.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        recordStarted = true;
        if (!touchHeld) {
            return;
        }
        startTimer();
        this.voiceFile = audioFile;
        startTimer();
        voicePath = audioFile.getAbsolutePath();
    }

    /**
     * Keeps the path of the completed file, which play and send use.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        voicePath = audioFile.getAbsolutePath();
        voiceFile = audioFile;
    }

    /**
     * Failures before the recorder started are silent; after it started, a toast is shown and the
     * ring and buttons are reset.
     */
    @Override
    public void onRecordFail() {
        if (recordStarted) {
            ToastHelper.showToast(activity, R.string.recording_error);
            voiceProgressView.setProgress(0);
            resetViews();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    /**
     * Called when the recorder's own time limit ends the take. The flag makes the later touch-up
     * skip finishRecording, and completing with false keeps the file, so stopRecordUi can offer
     * play and send if 5 seconds were counted.
     */
    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // 更新UI
        if (activity == null) {
            return;
        }
        maxTimeReached = true;
        audioRecorder.completeRecord(false);
        stopRecordUi();
        ToastHelper.showToast(activity, R.string.recording_max_time);
    }

    /**
     * Does nothing while playback is already running. Otherwise it sets the file, swaps in the
     * pause icon, and registers a completion handler that restores the play icon before starting
     * playback on the music stream.
     */
    private void playVoice(String path) {
        if (audioPlayer == null || "".equals(path)) {
            return;
        }
        if (audioPlayer.isPlaying() == false) {
            audioPlayer.setDataSource(path);
            if (voicePlayer != null) {
                voicePlayer.setImageDrawable(activity.getResources().getDrawable(R.drawable.recording_pause_icon));
            }
            audioPlayer.setOnPlayListener(new OnPlayListener() {
                @Override
                public void onPrepared() {
                }

                @Override
                public void onCompletion() {
                    if (voicePlayer != null) {
                        voicePlayer.setImageDrawable(getResources().getDrawable(R.drawable.recording_player_icon));
                    }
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

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Releases the recorder, then stops the player and drops it so that later play taps find no
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Binds the annotated view fields and click handlers after the base class has run its own
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A take of 5 seconds or more that has not been uploaded asks before leaving: "确认离开" finishes
     * the activity and "取消" only closes the dialog. Shorter takes leave at once.
     */
    @Override
    public void onBackPressed() {
        if (recordSeconds >= 5) {
            final UserInfoExitDialog dialog = new UserInfoExitDialog();
            dialog.setLeftText("取消");
            dialog.setRightText("确认离开");
            dialog.setTip("温馨提示");
            dialog.setContent("当前内容没有保存，确定放弃并返回？");
            dialog.show(getSupportFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
