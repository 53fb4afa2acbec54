/*
 * Base for the app's activities: on creation it makes the status bar translucent on API 19 and
 * above, asks for portrait unless a subclass overrides isPortraitOnly, and stores itself in
 * activity and context. onStart and onStop keep a static count of started activities shared by
 * every subclass. That count drives isInBackground and resets playback, voice and floating tags
 * when the app comes back to the foreground. Pause, resume and touch events are forwarded to the
 * analytics and bug-reporting SDKs. The toast and loading-dialog helpers let subclasses show
 * feedback without handling a context themselves.
 */
package com.elvovel.chatroom.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bugtags.library.Bugtags;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.LoadingDialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Activity activity;
    protected Context context;
    /**
     * Read once, in onCreate; subclasses return false to leave the orientation to the system.
     */
    protected boolean isPortraitOnly() {
        return true;
    }
    /**
     * Shared across all activities; updated by each one's onStart and onStop.
     */
    public static boolean isInBackground;
    /**
     * Number of activities between onStart and onStop, for example A started (1), then B started
     * (2), then A stopped (1), so the app stays in the foreground.
     */
    public static int activityCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 19 and above, where the translucent status flag exists.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams statusBarAttributes = getWindow().getAttributes();
            statusBarAttributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Any exception from the orientation request is swallowed, so onCreate still goes on to
        // store the activity and context below.
        try {
            if (isPortraitOnly()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {

        }
        activity = this;
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Decremented in onStop, so the block below runs whenever the first activity starts
        // again after the app was in the background.
        activityCount++;
        isInBackground = false;
        Log.i("ACTIVITY", "程序从后台唤醒");
        // Only the step from 0 to 1 resets auto-play, voice and the floating tags. Moving between
        // activities never lets the count drop to 0, because the new activity starts before the
        // old one stops.
        if(activityCount == 1){
            MyApplication.isAutoPlay = true;
            MyApplication.isVoiceEnabled = true;
            //初始化悬浮标示
            MyApplication.restoreFloatTags();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityCount--;
        // Zero means no activity of the app is started, so the app is marked as in the background.
        if (activityCount == 0) {
            isInBackground = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
    }

    public void showToast(String text) {
        ToastUtils.showMessage(this, text);
    }

    public void showErrorToast(String text) {
        ToastUtils.showStatusMessage(this, text);
    }

    /**
     * Holds the last helper fetched, so dismissLoadingDialog does nothing if no loading dialog was
     * ever requested.
     */
    private LoadingDialogHelper loadingDialog;

    public void showLoadingDialog() {
        loadingDialog = LoadingDialogHelper.getInstance(context);
        loadingDialog.showLoading(context);
    }

    public void showLoadingDialogWithText(String message) {
        loadingDialog = LoadingDialogHelper.getInstance(context);
        loadingDialog.showLoading(context);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 与Bugtags SDK进行集成
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are reported to the bug-reporting SDK before normal dispatch; the return
        // value is the framework's own.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
