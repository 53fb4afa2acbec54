/*
 * Keeps a bounded queue of items for a CBarrageView. add appends an item and nudges the attached
 * view. The view then drains the queue with poll on its own dispatch pass and asks the subclass
 * for a view per item, reusing a finished one when isSameType agrees. Every queue access holds the
 * list's lock, and add can only wake a view that setAdapter has attached.
 */
package com.elvovel.chatroom.widget.cbarrage;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Supplies item views to a CBarrageView. Items added here wait in a queue until the view takes
 * them; a finished item's view is offered back for reuse when isSameType accepts it.
 */
public abstract class BarrageAdapter<T> {

    /** The queue keeps at most this many items; the lobby re-adds its whole list several times a second. */
    private static final int MAX_PENDING = 60;
    private final LinkedList<T> pending = new LinkedList<>();
    private CBarrageView barrageView;

    /**
     * Rebinds a reused view to new data.
     */
    public abstract void updateView(@NonNull ViewGroup parent, @NonNull T data, @NonNull View convertView);

    /**
     * Returns the view for data; convertView is a finished item's view, or null.
     */
    public abstract View getView(@NonNull ViewGroup parent, View convertView, @NonNull T data);

    /**
     * Whether convertView can show data.
     */
    public abstract boolean isSameType(@NonNull View convertView, @NonNull T data);

    /**
     * A null item is ignored, and an item arriving while 60 are queued is dropped rather than kept
     * for later. The view is notified outside the lock, and onDataAdded only posts a dispatch, so
     * the item is taken later on the main looper.
     */
    public void add(T data) {
        if (data == null) {
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                return;
            }
            pending.add(data);
        }
        if (barrageView != null) {
            barrageView.onDataAdded();
        }
    }

    void attach(CBarrageView view) {
        this.barrageView = view;
    }

    T poll() {
        synchronized (pending) {
            return pending.poll();
        }
    }

    boolean hasPending() {
        synchronized (pending) {
            return !pending.isEmpty();
        }
    }

    void clearPending() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
