/*
 * Fetches the logged-in user's profile with a signed request and stores it in MyApplication when
 * the reply carries user info.
 */
package com.elvovel.chatroom.util;

import android.content.Context;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;

import java.util.Map;

/**
 * Loads the current user's info from the server and stores it
 * in the application.
 */
public class UserInfoLoader {

    public static void loadUserInfo(final Context context) {

        // Without a logged-in user no request is built.
        if (!MyApplication.isLoggedIn())
            return;

        Map<String, String> params = HttpParams.getRequestNetHashMap(context);
        String signStr = SignUtil.getInstance().sign(context, params);
        // The signature is computed over the params before signstr itself is added.
        params.put("signstr", signStr);

        BaseTask<UserInfoEntity> task = new BaseTask<>(context, RServices.get(context).getUserInfo(params));
        task.handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity response) {
                handleUserInfo(response);
            }
            @Override
            public void onFail(String msg) {}

            private void handleUserInfo(UserInfoEntity response) {
                // A null response or one without userinfo is ignored, so an empty reply never
                // overwrites the stored value.
                if (response == null || response.userinfo == null) {
                    return;
                }

                MyApplication.setUserInfo(response.userinfo);
            }
        });
    }

}
