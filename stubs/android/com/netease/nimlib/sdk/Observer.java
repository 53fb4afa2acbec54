// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): observer callback, always called on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
