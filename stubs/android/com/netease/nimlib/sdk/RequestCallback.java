// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): result callback of an asynchronous call, called on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
