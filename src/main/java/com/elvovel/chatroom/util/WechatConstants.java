/*
 * Exposes the WeChat app id from AppConstants under this utility class.
 */
package com.elvovel.chatroom.util;

import com.elvovel.chatroom.AppConstants;

/**
 * WeChat open platform settings.
 */
public class WechatConstants {
    public static final String APP_ID = AppConstants.wechatAppId;
}
