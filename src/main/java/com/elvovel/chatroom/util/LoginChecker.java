/*
 * All four public methods run the same check under different names.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.content.Intent;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.LoginActivity;

/**
 * Login gate for actions that need an account: when logged out it opens the login screen and
 * answers false.
 */
public class LoginChecker {

    public static boolean checkLogin(Activity activity) {
        if (MyApplication.isLoggedIn()) {
            return true;
        }
        // A null or finishing activity gets no login screen, but the answer is still false.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        return false;
    }

    public static boolean check(Activity activity) {
        return checkLogin(activity);
    }

    /**
     * This method and isLoggedIn also open the login screen when logged out, and the return does
     * not wait for the user to sign in.
     */
    public static boolean isLogin(Activity activity) {
        return checkLogin(activity);
    }

    public static boolean isLoggedIn(Activity activity) {
        return checkLogin(activity);
    }
}
