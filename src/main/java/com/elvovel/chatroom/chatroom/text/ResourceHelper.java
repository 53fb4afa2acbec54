/*
 * Looks up string and drawable resource ids by name in the app's own package through one lazily
 * created shared instance; getIdentifier yields 0 for unknown names.
 */
package com.elvovel.chatroom.chatroom.text;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
    private static Context appContext;
    private Resources resources;
    private String packageName;
    private static ResourceHelper instance = null;

    /**
     * The first call's context is kept; later calls get that same instance whatever context they
     * pass.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                instance = new ResourceHelper(context);
            }
        }
        return instance;
    }

    public ResourceHelper(Context context) {
        appContext = context;
        resources = context.getResources();
        packageName = context.getPackageName();
    }


    public int getStringId(String stringName) {
        try {
            return resources.getIdentifier(stringName, "string",
                    packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getString(String stringName) {
        try {
            // An unknown name gives id 0, getString then throws, and the catch returns an empty
            // string.
            return resources.getString(getStringId(stringName));
        } catch (Exception e) {
            e.printStackTrace();
            return "";

        }
    }


    public int getDrawableId(String stringName) {
        try {
            return resources.getIdentifier(stringName, "drawable",
                    packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

}
