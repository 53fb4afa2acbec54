// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the logged-in account's blacklist, which the relay keeps on the server (loaded after a login); messages from blacklisted accounts are dropped, and the relay is told (it stops relaying them).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.impl.HttpTransport;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.NimFuture;
import com.netease.nimlib.sdk.impl.NimStore;

import java.util.ArrayList;
import java.util.List;

public class FriendService {
    public InvocationFuture<Void> addToBlackList(String account) {
        if (!NimStore.isLoggedIn()) return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        if (account == null || account.isEmpty()) return NimFuture.failure(ResponseCode.RES_INVALID);
        synchronized (NimStore.class) {
            NimStore.blackList.add(account);
        }
        if (NimRelay.getTransport() instanceof HttpTransport) ((HttpTransport) NimRelay.getTransport()).blackList(account, true);
        // Success is returned before the relay request has run and whatever it answers, while the
        // SDK reports the server's result.
        return NimFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        if (!NimStore.isLoggedIn()) return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        synchronized (NimStore.class) {
            NimStore.blackList.remove(account);
        }
        if (NimRelay.getTransport() instanceof HttpTransport) ((HttpTransport) NimRelay.getTransport()).blackList(account, false);
        return NimFuture.success(null);
    }

    public List<String> getBlackList() {
        synchronized (NimStore.class) {
            return new ArrayList<>(NimStore.blackList);
        }
    }

    public boolean isInBlackList(String account) {
        synchronized (NimStore.class) {
            return NimStore.blackList.contains(account);
        }
    }
}
