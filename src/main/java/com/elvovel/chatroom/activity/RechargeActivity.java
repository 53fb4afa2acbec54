package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Recharge: amounts and pay channels.
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class RechargeActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_pay;
    }

    @Override
    protected void initData() {
    }
}
