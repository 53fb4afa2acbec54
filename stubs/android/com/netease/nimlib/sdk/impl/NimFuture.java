// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): a future holding one outcome (value, failure code or exception) that is reported to the
// callback on the main thread once both the outcome and the callback are known.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class NimFuture<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean aborted;
    private T value;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;

    public static <T> NimFuture<T> success(T value) {
        NimFuture<T> f = new NimFuture<>();
        f.succeed(value);
        return f;
    }

    public static <T> NimFuture<T> failure(int code) {
        NimFuture<T> f = new NimFuture<>();
        f.fail(code);
        return f;
    }

    public synchronized void succeed(T value) {
        if (done) return;
        this.value = value;
        this.code = 200;
        done = true;
        dispatch();
    }

    public synchronized void fail(int code) {
        if (done) return;
        this.code = code;
        done = true;
        dispatch();
    }

    public synchronized void raise(Throwable exception) {
        if (done) return;
        this.exception = exception;
        done = true;
        dispatch();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        dispatch();
    }

    @Override
    public synchronized boolean abort() {
        if (done) return false;
        aborted = true;
        done = true;
        return true;
    }

    private void dispatch() {
        if (!done || aborted || callback == null) return;
        final RequestCallback<T> cb = callback;
        callback = null;
        final T v = value;
        final int c = code;
        final Throwable e = exception;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    cb.onException(e);
                } else if (c == 200) {
                    cb.onSuccess(v);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
