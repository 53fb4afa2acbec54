package com.elvovel.chatroom;

import android.util.Log;

public class LogUtil2 {
    public static void logError(String tag, String Msg) {
        if (MyApplication.isDevBuild) {
            Log.e(tag, "" + Msg);
        }
    }

    public static void logDebug(String tag, String Msg) {
        if (MyApplication.isDevBuild) {
            Log.d(tag, "" + Msg);
        }

    }

    public static void logInfo(String tag, String Msg) {
        if (MyApplication.getInstance().isDevBuild) {
            Log.i(tag, "" + Msg);
        }
    }

    public static void logVerbose(String tag, String Msg) {
        if (MyApplication.getInstance().isDevBuild) {
            Log.v(tag, "" + Msg);
        }
    }
}
