package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * Real-name step 2: the ID card photos, after ManualRealNameIDActivity (extras name and ID number).
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class ManualRealNameIdPicsActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_real_name_id_pics;
    }

    @Override
    protected void initData() {
        setTitle("上传身份证照片");
    }
}
