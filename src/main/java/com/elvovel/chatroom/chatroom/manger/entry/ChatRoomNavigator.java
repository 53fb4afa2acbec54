/*
 * Static helpers that move the user from the chat room to other screens: a user's profile page,
 * the system settings page for this app, the login screen, and a web page tagged with the room
 * number.
 */
package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.LogUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.LoginActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.WebViewActivity;

public class ChatRoomNavigator {
    private static final String TAG = "f";

    /**
     * Marks the launch as coming from the chat room with the IS_FROM_CHAT_ROOM extra, and uses a
     * slide-in transition.
     */
    public static void openPersonPage(Activity context, String unid) {
        Intent intent = (new Intent(context, PersonActivity.class)).putExtra("unid", unid).putExtra("IS_FROM_CHAT_ROOM", true);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_open_exit);
    }

    /**
     * A null activity is logged and ignored. Otherwise it builds a package: URI from this app's
     * own package name and opens the system application-details settings for it.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            LogUtils.e(TAG, "toAppDetailActivity(), activity is null!");
            return;
        }
        LogUtils.d(TAG, String.format("toAppDetailActivity(%s)", activity.getLocalClassName()));
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void openLoginPage(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Appends "&roomNo=" directly, so webUrl must already contain a query string. The result is
     * delivered to the caller's onActivityResult with request code 500.
     */
    public static void openWebView(Activity activity, String webUrl, String roomNo) {
        webUrl = webUrl + "&roomNo=" + roomNo;
        activity.startActivityForResult((new Intent(activity,
                WebViewActivity.class)).putExtra("webUrl", webUrl), 500);
    }
}
