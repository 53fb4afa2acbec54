// Stand-in for the custom NIM UIKit (its source is not part of the given code): number formatting for counters (10000 and more as 万).
package com.netease.nim.uikit.common.media.picker.util;

public class PickerUtil {
    private PickerUtil() {
    }

    public static String getFormatNum(long num) {
        if (Math.abs(num) < 10000) {
            return String.valueOf(num);
        }
        String s = String.format(java.util.Locale.US, "%.1f", num / 10000.0);
        if (s.endsWith(".0")) s = s.substring(0, s.length() - 2);
        return s + "万";
    }
}
