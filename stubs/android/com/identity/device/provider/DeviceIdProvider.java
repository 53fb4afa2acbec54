// Stand-in for the device-id helper com.identity.device.provider (no published library under this name): stable ids for this install/device.
package com.identity.device.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {
    private static final String PREFS = "device_id_provider";
    private static final String KEY_ID = "device_id";

    /**
     * An id that stays the same for this install: made once at random and kept in the app's
     * preferences.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** The older form: the system's ANDROID_ID, or "" when the system gives none. */
    public static String getLegacyDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
