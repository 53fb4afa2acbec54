/*
 * Static helpers whose only state is two timestamps. canClick and canShowDialog are process-wide
 * throttles, each keeping its own last-allowed time. getUrlParams builds the user query from
 * values stored in MyApplication. The other methods wrap platform calls for URIs, time formatting
 * and day comparison.
 */
package com.elvovel.chatroom.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.constant.ConstantSaveFilePath;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity state checks, tap guards, H5 query parameters and small formatting helpers.
 */
public class ActivityUtils {

    /**
     * Shared by every caller of canClick, whatever the button or interval. It starts at 0, so the
     * first call passes.
     */
    private static long lastClickTime;
    private static long lastDialogTime;

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityFinished(Activity activity) {
        // Same check as isActivityDestroyed.
        return isActivityDestroyed(activity);
    }

    /**
     * False when the previous allowed tap was less than intervalMs ago.
     */
    public static synchronized boolean canClick(int intervalMs) {
        long now = System.currentTimeMillis();
        // Only allowed taps move the timestamp, so rejected taps don't extend the wait; with 1000
        // ms, taps at 0, 600 and 1000 ms return true, false and true.
        if (now - lastClickTime < intervalMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * False when a dialog was allowed less than 500 ms ago.
     */
    public static synchronized boolean canShowDialog() {
        long now = System.currentTimeMillis();
        if (now - lastDialogTime < 500) {
            return false;
        }
        lastDialogTime = now;
        return true;
    }

    /**
     * Finishes the activity and every activity below it in the task.
     */
    public static void finishAll(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    public static String getAppVersion() {
        return MyApplication.getInstance().getVersionName();
    }

    /**
     * "?unid=..&uid=..&token=.." for the current user, values URL-encoded.
     */
    public static String getUrlParams() {
        // A null value becomes an empty parameter, such as "uid=". The leading "?" assumes the URL
        // has no query yet.
        return "?unid=" + encode(MyApplication.getUserUnid())
                + "&uid=" + encode(MyApplication.getUserId())
                + "&token=" + encode(MyApplication.getApiToken());
    }

    public static String getBaseParams() {
        return getUrlParams();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw value is not
            // expected to run.
            return value;
        }
    }

    /**
     * Uri of a local file, through the app's FileProvider from Android 7 on.
     */
    public static Uri getUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, ConstantSaveFilePath.FILEPROVIDER, file);
            } catch (IllegalArgumentException e) {
                // getUriForFile throws this when the file lies outside the provider's configured
                // paths; the plain file URI is returned in that case.
                return Uri.fromFile(file);
            }
        }
        return Uri.fromFile(file);
    }

    public static Uri getFileFromPath(Context context, String path) {
        return getUri(context, path);
    }

    /**
     * Time as "MM-dd HH:mm".
     */
    public static String formatTime(long timeMillis) {
        // A new formatter is built on each call, in the default locale and time zone, so threads
        // share no formatter state.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * True when the time (ms, as text) falls on the calendar day before baseTime's day.
     */
    public static boolean isYesterday(String timeMillis, long baseTime) {
        long time;
        try {
            time = Long.parseLong(timeMillis);
        } catch (NumberFormatException e) {
            // Text that isn't a number counts as not yesterday.
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(baseTime);
        // Moving the base back one day and comparing both year and day-of-year also covers the
        // first day of a year, where yesterday falls in the previous year.
        day.add(Calendar.DAY_OF_YEAR, -1);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Display-time factor for a barrage text of the given length: one unit per ten characters.
     */
    public static float computeLengthFactor(int length) {
        // The result is not rounded: a length of 25 gives 2.5, and 0 gives 0.
        return length / 10f;
    }
}
