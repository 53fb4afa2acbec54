// Stand-in for JPush (not served by any registry): push registers nothing on this host.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    /** Result code given when the device was never registered with the push service. */
    private static final int NOT_REGISTERED = 6002;

    /**
     * The device never registers, so no alias is bound; a callback, if given, hears that the
     * change did not take effect.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        // Unlike JPush, which binds the alias through its server, nothing is sent here: the
        // callback always gets the fixed code and null tags, posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NOT_REGISTERED, alias, null);
            }
        });
    }

    /** Empty: the device has no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
