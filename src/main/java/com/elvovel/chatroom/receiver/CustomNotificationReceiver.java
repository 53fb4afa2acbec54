/*
 * Broadcast receiver that compares the incoming action with the package name plus a fixed
 * custom-notification suffix, and returns when they differ.
 */
package com.elvovel.chatroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收自定义消息的广播接收者
 */
public class CustomNotificationReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean b = (context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION").equals(intent.getAction());
        if (!b) return;
    }
}
