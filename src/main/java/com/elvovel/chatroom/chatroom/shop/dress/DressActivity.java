package com.elvovel.chatroom.chatroom.shop.dress;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Dress-up shop (MineCenterFragment's 装扮 entry).
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class DressActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress;
    }

    @Override
    protected void initData() {
        setTitle("装扮");
    }
}
