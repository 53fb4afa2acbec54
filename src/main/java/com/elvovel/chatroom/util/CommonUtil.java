/*
 * Static helpers shared by the chat room screens: comparing an id with the logged-in user held by
 * MyApplication, null-or-"0" and null-tolerant string checks, choosing a level badge or entry
 * background drawable by level band, and formatting a millisecond duration as minutes and seconds.
 */
package com.elvovel.chatroom.util;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 通用判断类
 */

public class CommonUtil {

    /**
     * 判断是否为当前用户
     */
    public static boolean isCurrentUser(String unid) {
        // False when either id is null, so a logged-out state never matches any id.
        return unid != null && MyApplication.getUserUnid() != null && unid.equals(MyApplication.getUserUnid());
    }

    public static boolean isNullOrZero(String oneselfId) {
        if (oneselfId == null) {
            return true;
        }
        if (oneselfId.equals("0")) {
            return true;
        }
        return false;
    }


    /**
     * Two nulls count as equal; a null paired with a non-null value is unequal in either order.
     */
    public static boolean equalsNullSafe(String obj1,String obj2){
        if(obj1==null&&obj2==null){
            return true;
        }
        return obj1 != null && obj1.equals(obj2);
    }

    /**
     * 获取用户等级对应的图标资源
     */
    public static int getLevelIconRes(int userLevel) {
        LogUtil.log("level:", String.valueOf(userLevel));
        // Bands of ten: any level up to 9, negatives included, gets level_1; 25 falls in 20–29 and
        // gets level_20; 60 or more gets level_60.
        if (userLevel <= 9) {
            return R.drawable.level_1;
        }
        if (userLevel <= 19) {
            return R.drawable.level_10;
        }
        if (userLevel <= 29) {
            return R.drawable.level_20;
        }
        if (userLevel <= 39) {
            return R.drawable.level_30;
        }
        if (userLevel <= 49) {
            return R.drawable.level_40;
        }
        if (userLevel <= 59) {
            return R.drawable.level_50;
        }
        return R.drawable.level_60;
    }

    /**
     * 转换时长 mm:ss
     */
    public static String formatDuration(long duration) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // Formatting in GMT keeps the local offset out of the result, so 125000 ms prints 02:05;
        // only minutes within an hour appear, so 3725000 ms also prints 02:05.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(duration);
    }


    /**
     * 获取用户等级背景
     */
    public static int getLevelBgRes(int userLevel) {
        // Same bands as getLevelIconRes, mapped to the entry background drawables.
        if (userLevel <= 9) {
            return R.drawable.bg_enter_level_1;
        }
        if (userLevel <= 19) {
            return R.drawable.bg_enter_level_10;
        }
        if (userLevel <= 29) {
            return R.drawable.bg_enter_level_20;
        }
        if (userLevel <= 39) {
            return R.drawable.bg_enter_level_30;
        }
        if (userLevel <= 49) {
            return R.drawable.bg_enter_level_40;
        }
        if (userLevel <= 59) {
            return R.drawable.bg_enter_level_50;
        }
        return R.drawable.bg_enter_level_60;
    }
}
