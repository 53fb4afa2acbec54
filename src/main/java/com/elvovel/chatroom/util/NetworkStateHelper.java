/*
 * Keeps one lazily created instance that holds a context and asks the connectivity service on
 * every call, so the answer is never cached.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device currently has a connected network, through ConnectivityManager.
 */
public class NetworkStateHelper {
    private static volatile NetworkStateHelper instance;
    private final Context context;

    private NetworkStateHelper(Context context) {
        // Holding the application context lets the static instance outlive any activity; the
        // context must be non-null, and only the first caller's context is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkStateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkStateHelper.class) {
                if (instance == null) {
                    instance = new NetworkStateHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
