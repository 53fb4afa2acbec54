package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;

import com.elvovel.chatroom.chatroom.Activity.RoomActivity;

/**
 * Base for room helpers that need the hosting room screen. roomActivity is set only when the
 * activity is a RoomActivity and stays null otherwise, so subclasses that dereference it require
 * that host.
 */
public class BaseRoomManager {
    protected RoomActivity roomActivity;

    public BaseRoomManager(Activity activity) {
        if (activity instanceof RoomActivity) {
            this.roomActivity = (RoomActivity) activity;
        }
    }

    /** Frees what the helper holds when the room screen goes away. */
    public void release() {
    }
}
