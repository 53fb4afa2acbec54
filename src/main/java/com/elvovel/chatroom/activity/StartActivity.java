/*
 * Splash screen that waits two seconds, then opens LoginActivity when no user id is stored and
 * MainActivity otherwise, finishing itself in both cases. It also writes the "first_join" flag to
 * preferences, finishes at once when relaunched onto an existing task, consumes Back and Home key
 * events, and cancels the pending jump in onDestroy.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.util.SpUtils;

public class StartActivity extends ChatroomActivity {

    private Handler handler = null;

    @Override
    protected void initData() {
        SpUtils.getInstance().putBoolean("first_join", true);
        handler = new Handler(Looper.getMainLooper());

        // When the launch only brought an existing task to the front, the splash closes
        // immediately instead of starting a second navigation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty user id is treated as not logged in.
                if (TextUtils.isEmpty(MyApplication.getUserId())) {
                    Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    initPage();
                }
                finish();
            }
        }, 2000);
    }

    @Override
    protected int getLayoutId() {
        // Initialises ImmersionBar for this activity as a side effect of supplying the layout id.
        ImmersionBar.with(this).init();
        return R.layout.activity_start;
    }

    private void initPage() {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        // Marks this MainActivity launch as coming from the splash screen.
        intent.putExtra("fromstart", true);
        startActivity(intent);
        overridePendingTransition(R.anim.center_in, R.anim.center_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending two-second runnable so it cannot start another screen after this one
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the delayed jump is the only way forward from the
        // splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
