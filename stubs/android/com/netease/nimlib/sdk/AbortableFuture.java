// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): a pending result that can be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
