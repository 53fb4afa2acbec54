/*
 * Formats epoch milliseconds as text in the device's default locale and time zone.
 */
package com.elvovel.chatroom.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Formats milliseconds with the pattern; an empty or null pattern uses "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long timeMillis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        // A new SimpleDateFormat per call avoids sharing a formatter, which is not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
