/*
 * Last step of account cancellation, shown once the delete request succeeds: a titled screen with
 * dark status-bar text whose Back key logs the user out instead of returning to earlier screens.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.FinishRoomEvent;
import com.elvovel.chatroom.util.ChatRoomHelper;

public class UnsubscribeAuditActivity extends BaseActivity2 {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_audit;
    }

    @Override
    protected void setTitleText(TextView rightTitle, ImageView iconCenter, ImageView iconFinish) {
        rightTitle.setText(getResources().getString(R.string.cancel_account));
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Posts FinishRoomEvent and logs out of all chat rooms before leaving, then replaces this
        // screen with LoginActivity.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishRoomEvent());
        ChatRoomHelper.getInstance().logoutAll();
        finish();
        startActivity(new Intent(context, LoginActivity.class));
    }
}
