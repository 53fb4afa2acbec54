/*
 * Holds two kinds of gate. checkLogin sends logged-out users to the login screen from any Context,
 * while check and isNetworkAvailable test connectivity and check adds a toast. check is the
 * network test, not a login test.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.LoginActivity;

/**
 * Login and network gates taking any Context.
 */
public class LoginChecker2 {

    /**
     * True when logged in; otherwise opens the login screen and answers false.
     */
    public static boolean checkLogin(Context context) {
        if (MyApplication.isLoggedIn()) {
            return true;
        }
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context, such as the application or a
                // service, requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    public static boolean isLogin(Activity activity) {
        return checkLogin(activity);
    }

    /**
     * Network gate for requests made before login: true when a network is connected, otherwise a
     * toast and false.
     */
    public static boolean check(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        ToastUtils.showCenterToast(context, "网络不可用，请检查网络设置");
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing manager or no active network counts as offline; a network that exists but is
        // still connecting also answers false.
        return info != null && info.isConnected();
    }
}
