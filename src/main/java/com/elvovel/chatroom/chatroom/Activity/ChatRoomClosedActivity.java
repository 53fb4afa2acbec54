/*
 * Shows the layout from getLayoutId() with dark status-bar icons; its one handled control, the
 * cancel image, closes the activity.
 */
package com.elvovel.chatroom.chatroom.Activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

public class ChatRoomClosedActivity extends ChatroomActivity {


    @BindView(R.id.iv_cancel)
    ImageView ivCancle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_closed;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // ivCancle must already be bound when initData runs, or this line throws
        // NullPointerException; every tap then simply calls finish().
        ivCancle.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        finish();
    }
}
