// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): login state observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.impl.NimStore;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimStore.onlineStatusObservers.register(observer, register);
    }
}
