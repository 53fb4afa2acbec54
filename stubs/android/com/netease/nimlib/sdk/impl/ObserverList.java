// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): a set of observers of one event kind, notified on the main thread.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void fire(final T event) {
        final List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        if (copy.isEmpty()) return;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : copy) {
                    o.onEvent(event);
                }
            }
        });
    }
}
