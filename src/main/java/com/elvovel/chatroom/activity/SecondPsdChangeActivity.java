package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Changes the wallet's second password.
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class SecondPsdChangeActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_psd_change;
    }

    @Override
    protected void initData() {
    }
}
