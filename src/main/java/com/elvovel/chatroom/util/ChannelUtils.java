/*
 * Looks up the build's channel name in the manifest meta-data once and keeps it in a static field,
 * so every later call returns the cached value without asking the PackageManager again.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Distribution channel of this build, read once from the manifest meta-data "UMENG_CHANNEL"
 * (the key the Umeng SDK also uses); "official" when it is absent.
 */
public class ChannelUtils {
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private static String channel;

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // A null context, a missing package or an absent key all leave value null and fall back to
        // the default, which is cached too and never re-read.
        String value = null;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                    // String.valueOf copes with meta-data stored as a number rather than text.
                    value = String.valueOf(metaData.get(CHANNEL_META_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        return channel;
    }
}
