/*
 * Tries FileUtil.getPathFromUri first and keeps its answer only if a file really exists there,
 * since that method falls back to the Uri's own path. Otherwise it streams the content through the
 * ContentResolver into a new cache file. Returns null when the Uri is null, the stream cannot be
 * opened or copying fails.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a File: a file Uri or a resolvable content path is used directly,
 * otherwise the content is copied into the cache directory.
 */
public class UriFileUtil {

    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = FileUtil.getPathFromUri(context, uri);
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The copy gets a timestamped name with no extension and stays in the cache until it
            // is cleared.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static File getFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }
}
