// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): login / chat room connection states.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, CONNECTING, LOGINING, LOGINED, NET_BROKEN, KICKOUT;

    /**
     * Only KICKOUT stops automatic login here, because this stub's enum lacks the SDK's other
     * terminal states, such as a refused password or a banned account.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
