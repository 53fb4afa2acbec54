// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the pending result of a call; the callback runs on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
