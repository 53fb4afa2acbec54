// Stand-in for Umeng Share SDK (not served by any registry): the SDK's application context.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /**
     * The application context. UMShareAPI.get sets it; until then it is the running application,
     * so screens that read it before any share call still get a context.
     */
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
