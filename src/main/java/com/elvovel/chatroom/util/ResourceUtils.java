/*
 * Reads string resources through the application context, so no activity is needed.
 */
package com.elvovel.chatroom.util;

import com.elvovel.chatroom.MyApplication;

public class ResourceUtils {

    public static String getString(int resId) {
        return MyApplication.appContext.getResources().getString(resId);
    }
}
