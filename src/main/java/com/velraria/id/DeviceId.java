/*
 * Static helpers for device identifiers. Two deprecated calls do no work, one returns ""; the
 * other two forward to DeviceIdProvider for the current id and the legacy id.
 */
package com.velraria.id;

import android.content.Context;

import com.identity.device.provider.DeviceIdProvider;

/**
 * 注释： 设备id
 */
public class DeviceId {

    /**
     * 已废弃，不做任何处理
     */
    @Deprecated
    public static void requestDeviceId(String appKey, String appSecret, Context ctx,
                                       final DeviceIdCallback onMLinkTag) {
    }


    /**
     * 已废弃，始终返回空字符串
     */
    @Deprecated
    public static String getStubId(String appKey, String appSecret, Context ctx) {
        return "";
    }


    public static String getDeviceId(Context context) {
        // Result comes straight from DeviceIdProvider.
        return DeviceIdProvider.getDeviceId(context);
    }


    @Deprecated
    public static String getDeviceIdLegacy(Context ctx) {
        return DeviceIdProvider.getLegacyDeviceId(ctx);
    }


}
