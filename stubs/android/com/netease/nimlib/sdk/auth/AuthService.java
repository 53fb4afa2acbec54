// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): logs the IM account in and out (in memory; any non-empty account and token are accepted).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.impl.NimFuture;
import com.netease.nimlib.sdk.impl.NimStore;

public class AuthService {
    /** code for a refused account or token */
    public static final int RES_BAD_LOGIN = 302;

    /**
     * Unlike the SDK, which asks the server and can refuse a wrong account or token with 302, this
     * stub never checks the token against anything.
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            NimStore.setStatus(StatusCode.UNLOGIN);
            return NimFuture.failure(RES_BAD_LOGIN);
        }
        if (NimStore.loginInfo != null && !NimStore.loginInfo.getAccount().equals(info.getAccount())) {
            NimStore.clearAccountData();
        }
        NimStore.setStatus(StatusCode.LOGINING);
        NimStore.loginInfo = info;
        NimStore.rememberUser(info.getAccount(), null, null);
        NimStore.setStatus(StatusCode.LOGINED);
        com.netease.nimlib.sdk.NimRelay.loggedIn();
        return NimFuture.success(info);
    }

    public void logout() {
        NimStore.loginInfo = null;
        NimStore.clearAccountData();
        NimStore.setStatus(StatusCode.UNLOGIN);
    }
}
