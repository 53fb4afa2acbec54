/*
 * Stores, as compile-time constants, the Android application package names of four third-party
 * apps.
 */
package com.elvovel.chatroom.entity.constant;

public class OtherAppPkg {
    public static final String OPEN_DY = "com.ss.android.ugc.aweme";
    public static final String OPEN_MM = "com.immomo.momo";
    public static final String OPEN_WX = "com.tencent.mm";
    public static final String OPEN_QQ = "com.tencent.mobileqq";
}
