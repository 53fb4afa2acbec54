/*
 * Gathers file-system helpers used around audio and picked media: checking free external space,
 * writing or copying byte streams into files, resolving a Uri to a path, deleting and listing
 * directories, turning a local file into a song entry and formatting byte counts. The methods
 * share no state. The stream writers create missing folders, close only the streams they open, and
 * report failure by returning null or false instead of throwing.
 */
package com.elvovel.chatroom.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.entity.SongListDetailBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the audio cache and the local music folder.
 */
public class FileUtil {

    /**
     * True when the external storage has more than 50 MB free.
     */
    public boolean hasEnoughCacheSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Any failure while reading the storage statistics, such as an unavailable path,
            // counts as not enough space.
            return stat.getAvailableBytes() > AppConstants.fiftyMegabytes;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFileExists(String path) {
        // A null path answers false without touching the disk.
        return path != null && new File(path).exists();
    }

    /**
     * Writes the stream to dir + fileName, creating the directory; returns the file or null.
     */
    public File writeStreamToFile(String dir, String fileName, InputStream input) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The path is plain concatenation, so dir must end with a separator: "/a/b/" and "x.mp3"
        // give /a/b/x.mp3, while "/a/b" gives /a/bx.mp3.
        File file = new File(dir + fileName);
        OutputStream output = null;
        try {
            // An existing file of that name is overwritten. The caller keeps ownership of input;
            // only output is closed here.
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
        }
    }

    public File saveStreamToFile(String dir, String fileName, InputStream input) {
        return writeStreamToFile(dir, fileName, input);
    }

    /**
     * Resolves a content or file Uri to a file path; null when it cannot be resolved.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // For other schemes the media DATA column is queried; any exception, an empty result
            // or a missing column falls through to the Uri's own path below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Copies a file, creating the target's directory; returns false on failure.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        File to = new File(toPath);
        // mkdirs is tried only when the parent is missing; a path with no parent component skips
        // it.
        if (to.getParentFile() != null && !to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromPath);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete removes a directory only once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Paths of the plain files directly inside dir; empty when dir does not exist.
     */
    public static List<String> listFilePaths(String dir) {
        List<String> paths = new ArrayList<>();
        // Only the top level is read, in the order listFiles returns, and subfolders are skipped.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * A song entry for a local file: title is the file name without extension, url the path and
     * size the length in bytes.
     */
    public static SongListDetailBean.ListBean getLocalSongBean(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        SongListDetailBean.ListBean bean = new SongListDetailBean.ListBean();
        // dot > 0 keeps names that only start with a dot whole: "song.mp3" becomes "song", ".mp3"
        // stays ".mp3", "a.b.mp3" becomes "a.b".
        bean.setTitle(dot > 0 ? name.substring(0, dot) : name);
        bean.setUrl(path);
        bean.setSize((int) file.length());
        return bean;
    }

    /**
     * 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String formatByteSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Boundaries: 1023 gives "1023B" and 1024 gives "1.00KB"; DecimalFormat's default rounding
        // applies to the two decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024d)) + "MB";
        }
        return df.format(size / (1024d * 1024d * 1024d)) + "GB";
    }
}
