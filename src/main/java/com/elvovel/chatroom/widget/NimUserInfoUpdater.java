/*
 * Sends a one-field profile update through the NIM UserService by wrapping the given field and
 * value in a single-entry map, and hands the result to the caller's callback.
 */
package com.elvovel.chatroom.widget;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes one field of the current user's IM profile.
 */
public class NimUserInfoUpdater {

    public static void updateUserInfo(UserInfoFieldEnum field, Object value, RequestCallbackWrapper<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        // The method returns as soon as the request is issued; the outcome reaches the caller only
        // through the callback attached to the returned future.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
