/*
 * Queues banner models and plays them one at a time on the single view given to setView. A
 * subclass's play starts each banner's animation, and the view reports the end through onFinish.
 * onFinish drops the finished head, then plays the next banner or hides the view when none are
 * left. The head of the queue is always the banner on screen, so show, showNext and onFinish all
 * lock the same monitor.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.view.View;

import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.entity.GiftModel;

import java.util.ArrayList;

/**
 * Shows server-wide banners one at a time, in arrival order, on one view. The head of the queue is
 * the banner on screen; it is removed when the banner's animation finishes, and the next one starts.
 */
abstract class BannerQueueControl<V extends View> implements AnimationCallback {

    protected final Context context;
    private V view;
    /**
     * The head is the banner playing and the rest wait in arrival order; show drops every model
     * while no view is set.
     */
    private final ArrayList<GiftModel> queue = new ArrayList<>();

    BannerQueueControl(Context context) {
        this.context = context;
    }

    public void setView(V view) {
        this.view = view;
    }

    public synchronized void show(GiftModel giftModel) {
        if (giftModel == null || view == null) {
            return;
        }
        queue.add(giftModel);
        // Only the first item starts playback; later ones wait for onFinish.
        if (queue.size() == 1) {
            view.setVisibility(View.VISIBLE);
            showNext();
        }
    }

    private synchronized void showNext() {
        play(view, queue.get(0));
    }

    /** Starts the banner's animation on the view; it calls onFinish when done. */
    protected abstract void play(V view, GiftModel giftModel);

    @Override
    public synchronized void onFinish() {
        if (queue.size() > 0) {
            queue.remove(0);
        }
        if (queue.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            showNext();
        }
    }
}
