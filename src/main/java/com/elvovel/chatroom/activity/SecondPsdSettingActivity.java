package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Sets the wallet's second password.
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class SecondPsdSettingActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_psd_setting;
    }

    @Override
    protected void initData() {
    }
}
