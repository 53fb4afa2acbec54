/*
 * Gathers chat-room helpers around one lazily created singleton: entering rooms, signing in and
 * out of the NIM client, voice playback timing, share buttons, level icons and small text
 * formatters. Room entry runs as a chain of requests: a server check of the room status, then an
 * optional password dialog or switch-room confirmation, then a join request that hands off to
 * RoomManager. The switch decision compares the target room with MyApplication.getSysVersion(),
 * where "0" is taken as not being in any room. Voice playback shares one main-thread Handler and a
 * single pending VoiceStopTask, so each new start cancels the one before it. The loading dialog,
 * shareState and skipGuide are shared by all callers.
 */
package com.elvovel.chatroom.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.LoginActivity;
import com.elvovel.chatroom.activity.PrivateMsgActivity;
import com.elvovel.chatroom.activity.RoomManageActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.event.FooterMarker;
import com.elvovel.chatroom.chatroom.event.PlatMuteHolder;
import com.elvovel.chatroom.entity.BuyPropBean;
import com.elvovel.chatroom.entity.CanEnterRoomBean;
import com.elvovel.chatroom.entity.ChatRoomSwitchBean;
import com.elvovel.chatroom.entity.FinishRoomEvent;
import com.elvovel.chatroom.entity.PlatMute;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.entity.event.LoginOutSuccessEvent;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.listener.OnTextListener;
import com.elvovel.chatroom.listener.OnValueListener;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.elvovel.chatroom.widget.dialog.RoomSetKeyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoomHelper {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object to another thread.
     */
    private static volatile ChatRoomHelper instance;
    /**
     * One loading dialog for the whole app, created by the first showLoading call and reused after
     * that.
     */
    private Dialog progressDialog;
    /**
     * Set to 1 by shareToApp after one of the first two share targets is chosen. Nothing here
     * resets it.
     */
    public static int shareState;
    /**
     * When true, shareToApp skips launching the target app. Both toggleVoiceState and shareToApp
     * set it back to false.
     */
    public static boolean skipGuide;

    private ChatRoomHelper() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the check
     * inside the lock stops two threads that raced past the first check from creating two
     * instances.
     */
    public static ChatRoomHelper getInstance() {
        if (instance == null) {
            synchronized (ChatRoomHelper.class) {
                if (instance == null) {
                    instance = new ChatRoomHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps every digit except the last two, puts a dot before the last four and appends the
     * ten-thousand unit, so "123456" gives "12" + "." + "34" + "万" = "12.34万". Strings of up to
     * four characters come back unchanged, and null gives "0". The input is taken to be plain
     * digits.
     */
    public static String formatWanCount(String text) {
        if (text == null) {
            return "0";
        }
        if (text.length() > 4) {
            return text.substring(0, text.length() - 4) + "." + text.substring(text.length() - 4, text.length() - 2) + "万";
        }
        return text;
    }

    public Spanned highlightKeyword(String content, String keyword) {
        // Every occurrence is wrapped in a red font tag before Html.fromHtml parses the string.
        // With an empty keyword, or when there is no match, the content is parsed as it is.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(keyword) && content.contains(keyword)) {
            content = content.replace(keyword, "<font color=\"#ff5151\">" + keyword + "</font>");
        }
        return Html.fromHtml(content);
    }

    /**
     * Tapping the item that is playing, or waiting to play, only stops it. Tapping a different
     * position (position != clickPosition) stops the current item and then schedules the new one.
     */
    public void toggleVoiceState(String url, int position, int clickPosition, ImageView icon, ImageView muteIcon, TextView timeView, AnimationDrawable voiceAnimation) {
        skipGuide = false;
        if (!VoiceManager.getInstance().isPlaying) {
            // Nothing is audible yet, but a delayed start is queued. Cancel it and put the row
            // back to its idle look: mute icon hidden, duration shown, animation stopped.
            if (VoiceManager.getInstance().isDelayPending) {
                VoiceManager.getInstance().isDelayPending = false;
                stopVoiceTimer();
                if (voiceAnimation != null) {
                    muteIcon.setVisibility(View.GONE);
                    timeView.setVisibility(View.VISIBLE);
                    voiceAnimation.stop();
                }
                if (position != clickPosition) {
                    startVoiceTimer(url, icon, muteIcon, timeView, voiceAnimation);
                }
            } else {
                startVoiceTimer(url, icon, muteIcon, timeView, voiceAnimation);
            }
        } else {
            stopVoiceTimer();
            if (position != clickPosition) {
                startVoiceTimer(url, icon, muteIcon, timeView, voiceAnimation);
            }
        }
    }

    /**
     * Bound to the main looper, so VoiceStopTask always runs on the UI thread and may touch the
     * views it holds.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The only queued playback task. Replacing it without removing its callback would let two
     * clips start.
     */
    private VoiceStopTask pendingStopTask;

    /**
     * Removes the previously queued task first, so at most one delayed start is pending at any
     * time.
     */
    private void startVoiceTimer(String url, ImageView icon, ImageView muteIcon, TextView timeView, AnimationDrawable voiceAnimation) {
        if (handler != null && pendingStopTask != null) {
            handler.removeCallbacks(pendingStopTask);
        }
        pendingStopTask = new VoiceStopTask(url, icon, muteIcon, timeView, voiceAnimation);
        int delay = 0;
        if (MyApplication.isDelayEnabled()) {
            // The app setting is in seconds and the Handler works in milliseconds: a delay time of
            // 3 gives 3000 ms.
            delay = MyApplication.getDelayTime() * 1000;
        }
        // isDelayPending is raised only for a real delay. With a delay of 0 the task still runs
        // later on the main looper, but toggleVoiceState then treats it as not pending.
        if (delay > 0) {
            VoiceManager.getInstance().isDelayPending = true;
        }
        handler.postDelayed(pendingStopTask, delay);
    }

    /**
     * Cancels any queued start and stops the player. Row visuals are reset by the caller, not
     * here.
     */
    private void stopVoiceTimer() {
        if (handler != null && pendingStopTask != null) {
            handler.removeCallbacks(pendingStopTask);
        }
        VoiceManager.getInstance().stop();
    }

    /**
     * Each button passes its own fixed package name. Only the first two get special handling in
     * shareToApp.
     */
    public void bindShareButtons(ImageView btnWx, ImageView btnQQ, ImageView btnMo, ImageView btnDy, final Context context, final OnTextListener listener) {
        btnWx.setOnClickListener(view -> launchShare("com.tencent.mm", context, listener));
        btnQQ.setOnClickListener(view -> launchShare("com.tencent.mobileqq", context, listener));
        btnMo.setOnClickListener(view -> launchShare("com.immomo.momo", context, listener));
        btnDy.setOnClickListener(view -> launchShare("com.ss.android.ugc.aweme", context, listener));
    }

    private void launchShare(String pkg, Context context, OnTextListener listener) {
        shareToApp(pkg, context, listener);
    }

    private void shareToApp(String pkg, Context context, OnTextListener listener) {
        try {
            // The target app is opened only when the stored guide flag is on and skipGuide is
            // clear. Any exception from this launch, from the listener or from the player is
            // caught below and shown as a centred toast.
            if (SpUtils.getInstance().getBoolean("key_guide_voice_detail", false) && !skipGuide) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
                context.startActivity(launch);
            }
            // Cleared on every call, so a skip lasts for one share only.
            skipGuide = false;
            if (listener != null) {
                if ("com.tencent.mm".equals(pkg)) {
                    listener.onText("com.tencent.mm");
                }
                if ("com.tencent.mobileqq".equals(pkg)) {
                    listener.onText("com.tencent.mobileqq");
                }
            }

            // Read through the class rather than the instance, so isPlaying is a static field of
            // VoiceManager.
            if (VoiceManager.isPlaying) {
                VoiceManager.getInstance().stop();
            }
            // Only the first two packages restart the player and set shareState. The other two
            // buttons do nothing beyond the optional launch.
            if ("com.tencent.mm".equals(pkg) || "com.tencent.mobileqq".equals(pkg)) {
                VoiceManager.getInstance().startPlayer(context);
                shareState = 1;//腾讯系列
            }
        } catch (Exception e) {
            ToastUtils.showCenterToast(context, getStringById(R.string.new_task_voice_detail_15, context));
        }
    }

    private String getStringById(int id, Context context) {
        return context.getResources().getString(id);
    }

    /**
     * The banner is shown only when the delay feature is on and isNetworkLogEnabled is still true.
     * When the delay is on but the flag has been cleared, visibility is left as it is, which keeps
     * a dismissed banner hidden.
     */
    public void updateVoiceBanner(Context context, LinearLayout layoutBanner, TextView textView, ImageView close) {
        if (MyApplication.isDelayEnabled()) {
            if (MyApplication.isNetworkLogEnabled) {
                layoutBanner.setVisibility(View.VISIBLE);
                // The delay in seconds fills the placeholder in the banner text resource.
                textView.setText(String.format(context.getResources().getString(R.string.new_task_voice_detail_17), MyApplication.getDelayTime() + ""));
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag before the slide-out stops later calls from showing
                        // the banner again while the app process lives.
                        MyApplication.isNetworkLogEnabled = false;
                        slideOutView(layoutBanner);
                    }
                });
            }
        } else {
            layoutBanner.setVisibility(View.GONE);
        }
    }

    private String getTodayKey() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Parts are joined with no separator and no zero padding: month 3 and day 9 are appended
        // as "39".
        return "" + year + month + day;
    }

    public void slideOutView(final View view) {
        // Moves the view 1000 px to the right over 400 ms. Visibility changes only when the
        // animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, 1000f);
        animator.setDuration(400);
        animator.start();
        // Added right after start(). Both calls run on the same thread before any frame, so
        // onAnimationEnd is still delivered.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The queued half of startVoiceTimer. It keeps the URL and the row views captured when the tap
     * happened.
     */
    class VoiceStopTask implements Runnable {
        private String voiceUrl;
        private ImageView icon;
        private ImageView muteIcon;
        private TextView timeView;
        private AnimationDrawable voiceAnimation;

        VoiceStopTask(String url, ImageView icon, ImageView muteIcon, TextView timeView, AnimationDrawable voiceAnimation) {
            this.voiceUrl = url;
            this.icon = icon;
            this.muteIcon = muteIcon;
            this.timeView = timeView;
            this.voiceAnimation = voiceAnimation;
        }

        @Override
        public void run() {
            // The flag is cleared before playing, so a tap during playback takes the isPlaying
            // branch of toggleVoiceState rather than the pending branch.
            VoiceManager.getInstance().isDelayPending = false;
            VoiceManager.getInstance().play(voiceUrl);
            VoiceManager.getInstance().showAnimation(icon, muteIcon, timeView, voiceAnimation);
        }
    }

    public void bindRoomLayout(Activity activity, String key, FrameLayout layout) {
    }

    // 将逗号分隔的 32 个十六进制数解析为签名密钥字节
    public static byte[] parseSignKey(String signKey) {
        // Exactly 32 tokens are required, or NumberFormatException is thrown. Each token is
        // trimmed, a "0x" prefix is removed and the rest is parsed as base 16, so "0x1f" gives 31.
        // Values above 127 wrap on the byte cast: "ff" gives -1.
        String[] signKeyStr = signKey.split(",");
        if (signKeyStr.length != 32)
            throw new NumberFormatException("App Sign Key Illegal");

        byte[] keyBytes = new byte[32];
        for (int i = 0; i < 32; i++)
            keyBytes[i] = (byte) Integer.valueOf(signKeyStr[i].trim().replace("0x", ""), 16).intValue();
        return keyBytes;
    }

    public static String removeWhitespace(String s) {
        if (s != null) {
            // The pattern removes spaces, tabs, carriage returns and line feeds, so "a b\tc\n"
            // gives "abc". Null gives an empty string.
            Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(s);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    public void applyRefreshState(SmartRefreshLayout smartRefreshLayout, int loadState) {
        // -1 means leave the layout as it is. Any other value turns load-more on.
        if (-1 == loadState) {
            return;
        }
        smartRefreshLayout.setEnableLoadMore(true);
        // Only 1 marks that more pages remain. For example, 0 sets no-more-data to true.
        smartRefreshLayout.setNoMoreData(loadState != 1);
    }

    /**
     * A user who is not logged in is sent to LoginActivity and no chat opens.
     */
    public void openPrivateChat(Context context, String contactUserId, String contactIcon, String contactName) {
        if (!MyApplication.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        // From RoomActivity the room variant is used with its extra flag set to true, plus a
        // slide-in transition. The cast to Activity holds because RoomActivity is an Activity.
        if (context instanceof RoomActivity) {
            PrivateMsgActivity.startFromRoom(context, contactUserId, contactName, contactIcon, new DefaultP2PSessionCustomization(), null, true);
            ((Activity) context).overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_open_exit);
        } else {
            PrivateMsgActivity.start(context, contactUserId, contactName, contactIcon, new DefaultP2PSessionCustomization(), null);
        }
        // Tells the NIM UI kit whether the user is in a room. "0" from getSysVersion() means no
        // current room.
        if ("0".equals(MyApplication.getInstance().getSysVersion())) {
            NimUIKit.setIsInRoom(false);
        } else {
            NimUIKit.setIsInRoom(true);
        }
    }

    /**
     * Signs in with the stored unid and NIM token. The result is only logged and no event is
     * posted.
     */
    public void loginYunxin() {
        final String account = MyApplication.getUserInfo().unid;
        final String token = MyApplication.getUserInfo().yunxin_token;
        LogUtil2.log("wangyiyunxin_login", "account = " + account);
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil2.log("wangyiyunxin_login", "login_yx success ");
            }

            @Override
            public void onFailed(int code) {
                LogUtil2.log("wangyiyunxin_login", "login_yx fail, code =" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil2.log("wangyiyunxin_login", "login_yx exception ");
            }
        });
    }

    /**
     * The steps run in order: leave the audio room, log out of NIM, clear the push alias, wipe the
     * stored NIM token and the second-password flag, reset room and session state, and switch test
     * mode on. The logout event is posted last, so subscribers see state that is already cleared.
     */
    public void logoutAll() {
        MyApplication.getInstance().getAudioRoom().logoutRoom();
        NIMClient.getService(AuthService.class).logout();
        JPushInterface.setAlias(MyApplication.appContext, "", null);

        SpUtils.getInstance().putString("userYunxinTOken", "");
        SpUtils.getInstance().putInt("second_password", 0);

        MyApplication.getInstance().resetRoomState();
        MyApplication.clearUserSession();
        MyApplication.isTestMode = true;
        EventBus.getDefault().post(new LoginOutSuccessEvent());
    }

    /**
     * Requires login. Otherwise LoginActivity opens and no request is sent.
     */
    public void enterRoom(Context context, String roomNo) {
        if (!MyApplication.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        requestEnterRoom(context, roomNo);
    }

    /**
     * Asks the server whether this user may enter roomNo, then branches on the returned status
     * string.
     */
    private void requestEnterRoom(Context context, String roomNo) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        params.put("roomno", roomNo);
        new BaseTask<CanEnterRoomBean>(context, RServices.get(context).getCanEnterRoom(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<CanEnterRoomBean>() {
            @Override
            public void onSuccess(CanEnterRoomBean result) {
                // hideLoading is called in the paths that do not join, in case a dialog is still
                // up from an earlier step.
                if (result == null) {
                    hideLoading();
                    ToastUtils.showStatusMessage(context, "进入房间失败");
                } else if ("allow".equals(result.getStatus()) || "in".equals(result.getStatus())) {
                    String sysVersion = MyApplication.getInstance().getSysVersion();
                    if (!"0".equals("" + sysVersion) && !roomNo.equals("" + sysVersion)) {
                        confirmSwitchRoom(context, roomNo, "");
                    } else {
                        showLoading(context);
                        joinRoom(context, roomNo, "", false);
                    }
                } else if ("locked".equals(result.getStatus())) {
                    hideLoading();
                    promptRoomPassword(context, roomNo);
                } else {
                    // "kickout" and "full" get fixed messages. Any other status shows the server's
                    // own message.
                    hideLoading();
                    if ("kickout".equals(result.getStatus())) {
                        ToastUtils.showStatusMessage(context, "你已被踢出该房间，暂时不能进入");
                    } else if ("full".equals(result.getStatus())) {
                        ToastUtils.showStatusMessage(context, "该房间已满员，请尝试其他房间");
                    } else {
                        ToastUtils.showStatusMessage(context, result.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                ToastUtils.showStatusMessage(context, error);
            }
        });
    }

    /**
     * The context must be an AppCompatActivity, since the dialog is shown on its support fragment
     * manager.
     */
    private void promptRoomPassword(Context context, final String roomNo) {
        RoomSetKeyDialog dialog = new RoomSetKeyDialog();
        dialog.setTitle("房间已上锁，请输入密码");
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        dialog.show(fm, null);
        dialog.setKeyListener(new RoomSetKeyDialog.OnKeyConfirmListener() {
            @Override
            public void onKeyConfirm(String password) {
                // Empty input and input whose length is not 4 are refused with a toast. Only a
                // 4-character password moves on to the switch check or the join.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCenterToast(context, "请输入密码！");
                    return;
                }
                if (password.length() != 4) {
                    ToastUtils.showCenterToast(context, "密码长度请设置为4位！");
                    return;
                }
                LogUtil2.log("HenpiUtil", "roomNo = " + roomNo + "getCurRoomNo() = " + MyApplication.getInstance().getSysVersion());
                String sysVersion = MyApplication.getInstance().getSysVersion();
                if (!"0".equals("" + sysVersion) && !roomNo.equals("" + sysVersion)) {
                    confirmSwitchRoom(context, roomNo, password);
                } else {
                    showLoading(context);
                    joinRoom(context, roomNo, password, false);
                }
            }
        });
    }

    /**
     * Sends the join request and, on success, hands off to RoomManager with the same room number
     * and password.
     */
    private void joinRoom(Context context, String roomNo, String password, boolean isSwitch) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        params.put("roomno", roomNo);
        // An empty password is left out of the request.
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        new BaseTask<RoomData>(context, RServices.get(context).getInRoom(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
            @Override
            public void onSuccess(RoomData result) {
                hideLoading();
                // When switching, FinishRoomEvent is posted before the new room is joined, so the
                // current room screen can close first.
                if (isSwitch) {
                    EventBus.getDefault().post(new FinishRoomEvent());
                }
                com.elvovel.chatroom.chatroom.api.RoomManager.getInstance().joinRoomWithPasswordPrompt(context, roomNo, password, "");
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                ToastUtils.showStatusMessage(context, error);
            }
        });
    }

    /**
     * Reports a successful mic stream to the server with the room number, the user's unid and the
     * stream id. Both outcomes are ignored.
     */
    public void notifyMicSuccess(String streamId, String roomId, Context context) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        params.put("roomNo", roomId);
        params.put("unid", MyApplication.getUserUnid());
        params.put("streamId", streamId);

        // The third constructor argument is true here, unlike the other requests in this class.
        new BaseTask<>(context, RServices.get(context).onMicSuccess(params), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity result) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Any exception is swallowed, so a failure to show the dialog never interrupts room entry.
     */
    protected void showLoading(Context context) {
        try {
            // The first call creates the dialog with the context it is given. Later calls reuse
            // that dialog whatever context they pass.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(context, "", "正在进入房间...");
                progressDialog.setCancelable(true);
            } else {
                // On reuse, the context is cast to Activity and the dialog stays hidden if that
                // Activity is finishing.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Safe to call when no dialog exists. Dismiss errors are swallowed.
     */
    protected void hideLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires login in the same way as enterRoom, then fetches the user's own room.
     */
    public void enterMyRoom(Context context) {
        if (!MyApplication.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        requestMyRoom(context);
    }

    /**
     * No status check is made here. A returned room goes straight to the switch-or-join logic. A
     * null result does nothing.
     */
    private void requestMyRoom(Context context) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        new BaseTask<RoomData>(context, RServices.get(context).getMyRoom(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
            @Override
            public void onSuccess(RoomData result) {
                if (result != null) {
                    String sysVersion = MyApplication.getInstance().getSysVersion();
                    // The numeric roomNo is turned into a string for both the comparison and the
                    // join.
                    if (!"0".equals("" + sysVersion) && !String.valueOf(result.roomNo).equals(sysVersion)) {
                        confirmSwitchRoom(context, String.valueOf(result.roomNo), "");
                    } else {
                        showLoading(context);
                        joinRoom(context, String.valueOf(result.roomNo), "", false);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // A failure message containing "没有" (none) is taken to mean the user has no room
                // yet, and opens RoomManageActivity in create mode with an empty RoomData. Other
                // failures are ignored.
                if (error.contains("没有")) {
                    Intent intent = new Intent(context, RoomManageActivity.class);
                    intent.putExtra("key_from", "from_title_create");
                    intent.putExtra("key_room_data", new RoomData());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The context must be an Activity. The join runs only when the user confirms, and cancelling
     * leaves the user in the current room.
     */
    private void confirmSwitchRoom(final Context context, final String roomNo, final String password) {
        DialogHelper.showSingleMessageDialog((Activity) context, "进入这个房间前，将退出\n当前房间", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

                // isSwitch true makes joinRoom post FinishRoomEvent. No loading dialog is shown on
                // this path.
                joinRoom(context, roomNo, password, true);
            }
        });
    }

    /**
     * 彩色升级图标
     */
    public void showLevelIcon(Context context, ImageView imgLevel, String level) {
        // Empty and "0" hide the icon. Otherwise the text must parse as an int, or
        // Integer.parseInt throws.
        if (!TextUtils.isEmpty(level) && !"0".equals(level)) {
            imgLevel.setVisibility(View.VISIBLE);
            int Level = Integer.parseInt(level);
            // Since "0" was already excluded, only 1 to 69 load an icon. The original text forms
            // the resource name, so "12" loads icon_level_12 and "07" loads icon_level_07.
            if (Level >= 0 && Level <= 69) {
                imgLevel.setImageBitmap(loadMipmapBitmap(context, "icon_level_" + level));
            } else {
                imgLevel.setVisibility(View.GONE);
            }
        } else {
            imgLevel.setVisibility(View.GONE);
        }
    }

    /**
     * 按资源名称从 mipmap 中解码图片
     */
    public Bitmap loadMipmapBitmap(Context context, String fileName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // getIdentifier returns 0 when no mipmap has that name in the app's package.
        int resID = context.getResources().getIdentifier(fileName, "mipmap", appInfo.packageName);
        return BitmapFactory.decodeResource(context.getResources(), resID);
    }

    /**
     * 按资源名称获取 mipmap 资源 id
     */
    public int getMipmapId(Context context, String fileName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Gives 0 when no mipmap with this name exists, so callers should check for 0 before using
        // the id.
        int resID = context.getResources().getIdentifier(fileName, "mipmap", appInfo.packageName);
        return resID;
    }

    /**
     * Sends the prop id to the use endpoint. On success it shows a toast and calls the listener
     * with an empty string. On failure only the server message is shown.
     */
    public void usePropDecoration(Context context, int propId, final OnValueListener listener) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        params.put("id", "" + propId);

        new BaseTask<BuyPropBean>(context, RServices.get(context).getUsePropHeadOrSit(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<BuyPropBean>() {
            @Override
            public void onSuccess(BuyPropBean result) {
                ToastUtils.showCenterToast(context, "使用成功");
                if (listener != null) {
                    listener.onValue("");
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showCenterToast(context, error);
            }
        });
    }

    /**
     * Mirrors usePropDecoration but calls the cancel endpoint and shows a different success toast.
     */
    public void cancelPropDecoration(Context context, int propId, final OnValueListener listener) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        params.put("id", "" + propId);

        new BaseTask<BuyPropBean>(context, RServices.get(context).getCancelPropHeadOrSit(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<BuyPropBean>() {
            @Override
            public void onSuccess(BuyPropBean result) {
                ToastUtils.showCenterToast(context, "取消成功");
                if (listener != null) {
                    listener.onValue("");
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showCenterToast(context, error);
            }
        });
    }

    /**
     * Copies two server switches into app-wide fields. If the request fails, both fields keep
     * their previous values.
     */
    public void loadChatRoomSwitch(Context context) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(context);
        new BaseTask<ChatRoomSwitchBean>(context, RServices.get(context).getChatRoomSwitch(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<ChatRoomSwitchBean>() {
            @Override
            public void onSuccess(ChatRoomSwitchBean result) {
                // getIsShowAd goes into isSoundOn and getIsDelayYunXinLogin into isVibrateOn.
                MyApplication.getInstance().isSoundOn = result.getIsShowAd();
                MyApplication.getInstance().isVibrateOn = result.getIsDelayYunXinLogin();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Certification "0" shows the pending notice, "1" opens the user's own room, and any other
     * value, null included, asks for real-name verification.
     */
    public void checkCertification(Activity activity) {
        if ("0".equals(MyApplication.getUserInfo().certification)) {
            showCertificationNotice(activity);
        } else if ("1".equals(MyApplication.getUserInfo().certification)) {
            getInstance().enterMyRoom(activity);
        } else {
            showRealNameDialog(activity);
        }
    }

    private void showRealNameDialog(Activity activity) {
        DialogHelper.showTitledMessageDialog(activity, "根据国家相关法规要求，需实名\n认证后才可创建房间", "去认证", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The unid is AES-encrypted and passed as the unid query parameter of the page
                // opened in WebViewActivity.
                String content = AesUtil2.encrypt(MyApplication.getUserUnid(), "YOUR_AES_KEY_HEX", "YOUR_AES_IV_HEX_");
                Intent intentWx = new Intent(activity, WebViewActivity.class);
                intentWx.putExtra("webUrl", "https://chatroom-web.example/3/sf_idcarded.php?unid=" + content);
                activity.startActivity(intentWx);
            }
        });
    }

    /**
     * Only informs the user. Confirming does nothing more.
     */
    private void showCertificationNotice(Activity activity) {
        DialogHelper.showCertificatingDialog(activity, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * Takes the account from getUserId() and the token from getYunxinToken(). Only success posts
     * LoginSuccessEvent, while failure and exceptions are logged.
     */
    public void loginNimWithSession(final boolean isFirstInit) {
        final String account = MyApplication.getUserId();
        final String token = MyApplication.getYunxinToken();
        LogUtil2.log("account = " + account);
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil2.log("login_yx success ");
                EventBus.getDefault().post(new LoginSuccessEvent());
            }

            @Override
            public void onFailed(int code) {
                LogUtil2.log("login_yx fail, code =" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil2.log("login_yx exception ");
            }
        });
    }

    /**
     * Called by loginNimWithCallback only after a successful login.
     */
    public interface LoginCallback {
        void onComplete();
    }

    /**
     * Like loginNimWithSession, but takes the account from the stored unid. On failure or
     * exception the callback is never called, so callers must not wait on it to continue.
     */
    public void loginNimWithCallback(final boolean isFirstInit, final LoginCallback callback) {
        final String account = MyApplication.getUserInfo().unid;
        final String token = MyApplication.getYunxinToken();
        LogUtil2.log("wangyiyunxin_login", "account = " + account);
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil2.log("wangyiyunxin_login", "login_yx success ");
                EventBus.getDefault().post(new LoginSuccessEvent());
                // The event is posted before the callback runs, so subscribers act first.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil2.log("wangyiyunxin_login", "login_yx fail, code =" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil2.log("wangyiyunxin_login", "login_yx exception ");
            }
        });
    }

    /**
     * Each notification is passed on to the static handler below.
     */
    public Observer<CustomNotification> customNotificationObserver = notification -> handleCustomNotification(notification);

    private static void handleCustomNotification(CustomNotification notification) {
        String content = notification.getContent();
        Gson gson = new Gson();
        // Null and empty content are ignored. Any other content is parsed as PlatMute JSON.
        if (content != null && !content.equals("")) {
            PlatMute platMute = gson.fromJson(content, PlatMute.class);
            // Both flags are updated from isPlatMute for every parsed notification, whatever its
            // type.
            MyApplication.isSdkReady2 = platMute.isPlatMute;
            NimUIKit.setIsPlatMute(platMute.isPlatMute);
            // userId and toUserId are compared with the current user id as text, so each event is
            // posted only to the user it targets: a mute goes out as FooterMarker, a prize notice
            // as PlatMuteHolder.
            if ("muteNotification".equals(platMute.type) && String.valueOf(platMute.userId).equals(MyApplication.getUserId())) {
                EventBus.getDefault().post(new FooterMarker());
            } else if ("prizeMineNotification".equals(platMute.type) && String.valueOf(platMute.toUserId).equals(MyApplication.getUserId())) {
                EventBus.getDefault().post(new PlatMuteHolder(platMute));

            }
        }
    }
}
