/*
 * Writes debug logs only in development builds.
 */
package com.elvovel.chatroom.util;

import android.util.Log;

import com.elvovel.chatroom.MyApplication;

public class LogUtil {

    public static void log(String tag, String msg) {
        if (MyApplication.isDevBuild) {
            // The concatenation turns a null msg into "null".
            Log.d(tag, "" + msg);
        }
    }
}
