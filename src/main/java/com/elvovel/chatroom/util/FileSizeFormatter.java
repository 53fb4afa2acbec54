/*
 * Turns a byte count into a short size text, choosing bytes, KB, MB or GB by 1024-based
 * thresholds; negative input yields "error" and the scaled units get two decimals.
 */
package com.elvovel.chatroom.util;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    /**
     * KB以下是byte单位（B）
     * MB以下是kB单位（KB）
     * GB以下是MB单位（MB）
     * 其余是GB单位（GB）
     */
    public static String formatFileSize(long fileSize) {
        String fileSizeString = "";
        // The "###.00" pattern always prints two decimals, so 1536 bytes becomes 1536/1024 = 1.5,
        // shown as "1.50KB".
        DecimalFormat df = new DecimalFormat("###.00");
        if (fileSize < 0) {
            fileSizeString = "error";
        } else if (fileSize < 1024) {
            fileSizeString = fileSize + "bytes";
        } else if (fileSize < 1048576) {
            // The cast to float happens before dividing, so the division is fractional rather than
            // integer.
            fileSizeString = df.format((float) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((float) fileSize / 1024 / 1024) + "MB";
        } else {
            fileSizeString = df.format((float) fileSize / 1024 / 1024 / 1024) + "GB";
        }
        return fileSizeString;
    }
}
