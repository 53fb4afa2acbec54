package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * The first-time profile after the first sign-in.
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class LoginUserInfoActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_user_info;
    }

    @Override
    protected void initData() {
    }
}
