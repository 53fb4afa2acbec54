/*
 * Wraps Android's Log so that messages are written only when MyApplication.isDevBuild is true, at
 * error, debug, info or verbose level. The four level methods hold that check, and the short
 * aliases below forward to them. Aliases that take no tag use "LogUtil2" as the tag.
 */
package com.elvovel.chatroom.util;

import com.elvovel.chatroom.MyApplication;

import android.util.Log;

public class LogUtil2 {
    public static void logError(String tag, String Msg) {
        if (MyApplication.isDevBuild) {
            // Prefixing with "" turns a null message into the text "null" before it reaches Log.
            Log.e(tag, "" + Msg);
        }
    }

    public static void logDebug(String tag, String Msg) {
        if (MyApplication.isDevBuild) {
            Log.d(tag, "" + Msg);
        }

    }

    public static void logInfo(String tag, String Msg) {
        // Reads the flag through getInstance, so that method is called on every info and verbose
        // log, whether or not logging is enabled.
        if (MyApplication.getInstance().isDevBuild) {
            Log.i(tag, "" + Msg);
        }
    }

    public static void logVerbose(String tag, String Msg) {
        if (MyApplication.getInstance().isDevBuild) {
            Log.v(tag, "" + Msg);
        }
    }

    // The shorter forms that callers use, each an alias of one of the above.
    public static void d(String Msg) {
        logDebug("LogUtil2", Msg);
    }

    public static void d(String tag, String Msg) {
        logDebug(tag, Msg);
    }

    public static void debug(String Msg) {
        logDebug("LogUtil2", Msg);
    }

    public static void log(String Msg) {
        logDebug("LogUtil2", Msg);
    }

    public static void log(String tag, String Msg) {
        logDebug(tag, Msg);
    }

    /**
     * logEvent and info both log at info level, so like the rest they are silent outside dev
     * builds.
     */
    public static void logEvent(String tag, String Msg) {
        logInfo(tag, Msg);
    }

    public static void info(String tag, String Msg) {
        logInfo(tag, Msg);
    }

    /**
     * e and c both write at error level through logError.
     */
    public static void e(String tag, String Msg) {
        logError(tag, Msg);
    }

    public static void c(String tag, String Msg) {
        logError(tag, Msg);
    }
}
