// Stand-in for the custom NIM UIKit (its source is not part of the given code): string helpers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    private StringUtil() {
    }

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
