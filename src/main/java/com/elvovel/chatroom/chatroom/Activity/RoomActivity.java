package com.elvovel.chatroom.chatroom.Activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * The chat room screen (extra ROOM_DATA): seats, messages and the room's bottom bar.
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class RoomActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initData() {
    }
}
