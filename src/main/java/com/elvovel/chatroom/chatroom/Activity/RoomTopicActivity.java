package com.elvovel.chatroom.chatroom.Activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * The room's topic (RoomSettingActivity).
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class RoomTopicActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_topic;
    }

    @Override
    protected void initData() {
        setTitle("房间话题");
    }
}
