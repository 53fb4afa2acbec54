/*
 * Birthday helpers that read only the year, month and day fields of a Calendar and ignore the time
 * of day.
 */
package com.elvovel.chatroom.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Birthday helpers: date text, age in full years and star sign.
 */
public class ZodiacUtil {

    /**
     * Entry m is the day of 0-based month m on which the next sign starts. SIGNS has 13 entries,
     * with 摩羯座 at both ends, so index m+1 exists for December.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String formatDate(Date date, String pattern) {
        // Creates a new formatter on each call, since SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Full years between the birthday and today; 0 for a birthday in the future.
     */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Born 10 May 2000, today 9 May 2024: 24 minus one for the birthday not yet reached gives
        // 23.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 21 March to 19 April is 白羊座, and so on.
     */
    public static String getConstellation(Calendar birthday) {
        int month = birthday.get(Calendar.MONTH);
        int day = birthday.get(Calendar.DAY_OF_MONTH);
        // 15 January: month 0 and 15 < 20 give SIGNS[0], 摩羯座. 25 December: month 11 and 25 ≥ 22
        // give SIGNS[12], 摩羯座 again.
        return day < SIGN_START_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }
}
