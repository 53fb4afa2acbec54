// Stand-in for the custom NIM UIKit (its source is not part of the given code): logging to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
