// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): runs SDK callbacks and observers on the main looper.
package com.netease.nimlib.sdk.impl;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }
}
