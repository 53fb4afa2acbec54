/*
 * Reports whether the device runs API level 23 (Android 6.0) or later.
 */
package com.elvovel.chatroom.util;

import android.os.Build;

public class SystemUtil {

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
