// Stand-in for the custom NIM UIKit (its source is not part of the given code): paths for app files under the app's external (or internal) files folder.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {
    private StorageUtil() {
    }

    /** A writable path for fileName in the folder of the given type (the folder is created). */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = NimUIKit.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, type.getDirName());
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
