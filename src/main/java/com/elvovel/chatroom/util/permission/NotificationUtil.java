/*
 * Checks the draw-over-other-apps permission with Settings.canDrawOverlays on Android 6.0 and
 * later. Earlier versions have no runtime check, so the method returns true.
 */
package com.elvovel.chatroom.util.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show its floating window over other apps.
 */
public class NotificationUtil {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
