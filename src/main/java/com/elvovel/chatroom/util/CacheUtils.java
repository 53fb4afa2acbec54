/*
 * Reports and empties two cache folders: the app's internal cache and, only while external storage
 * is mounted, its external cache. getCacheSize walks both trees, adds up file lengths and formats
 * the total in megabytes. clearCache removes everything inside the same two folders but keeps the
 * folders themselves.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache directories.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null; getFolderSize answers 0 for a null or missing
            // path.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or an unreadable directory, which then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Children are emptied first because File.delete fails on a non-empty
                    // directory; failed deletions are left in place without notice.
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Sizes in MB with two decimals, matching the "0MB" the settings screen shows after clearing.
     */
    private static String formatSize(long size) {
        if (size <= 0) {
            return "0MB";
        }
        // 1572864 bytes is 1.5 MB and prints "1.50MB"; 5000 bytes rounds to "0.00MB", so "0MB"
        // appears only for a total of zero.
        double mb = size / (1024d * 1024d);
        return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }
}
