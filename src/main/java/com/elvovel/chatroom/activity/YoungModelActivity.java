package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Youth mode settings (MineSettingActivity).
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class YoungModelActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_young_model;
    }

    @Override
    protected void initData() {
        setTitle("青少年模式");
    }
}
