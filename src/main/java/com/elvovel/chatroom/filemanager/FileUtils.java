/*
 * Formats file times for display.
 */
package com.elvovel.chatroom.filemanager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Modification time as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long timeMillis) {
        // Builds a new SimpleDateFormat per call because the class is not thread-safe; it uses the
        // default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
