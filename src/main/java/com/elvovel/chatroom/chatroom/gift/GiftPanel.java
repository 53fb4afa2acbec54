/*
 * Routes incoming gifts into the GiftShowView rows built by setContainer. show first tries to join
 * the combo of a row already up for the same group, then tries to fold into a waiting gift of that
 * group, and only then queues the gift. showNext hands queued gifts to idle rows, and each row's
 * onFinish runs showNext again once the row is free. The cancelable and animator settings are kept
 * here so that rows built later also get them.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.widget.LinearLayout;

import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.chatroom.gift.animation.GiftAnimation;
import com.elvovel.chatroom.chatroom.gift.view.GiftShowView;
import com.elvovel.chatroom.entity.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift banner channels: a fixed number of {@link GiftShowView} rows stacked in a
 * container. A gift joins the combo of a row already showing the same sender, gift and receiver;
 * otherwise it takes a free row, or waits in arrival order until a row slides out.
 */
public class GiftPanel implements AnimationCallback {

    private Context context;
    private final List<GiftShowView> channels = new ArrayList<>();
    private final ArrayList<GiftModel> queue = new ArrayList<>();
    private GiftAnimation animator;
    private boolean cancelable = true;

    public GiftPanel(Context context) {
        this.context = context;
    }

    /**
     * Replaces the container's children with channelCount empty rows, top to bottom.
     */
    public GiftPanel setContainer(LinearLayout container, int channelCount) {
        // Release first, so the rows being removed drop their timers and slides and do not call
        // back into this panel.
        release();
        channels.clear();
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < channelCount; i++) {
            GiftShowView channel = new GiftShowView(context);
            channel.setCallback(this);
            channel.setCancelable(cancelable);
            channel.setAnimation(animator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Six dp gap between rows while the top row sits flush; on a density-2 screen that is
            // 12 px.
            params.topMargin = i == 0 ? 0 : (int) (6 * context.getResources().getDisplayMetrics().density);
            container.addView(channel, params);
            channels.add(channel);
        }
        return this;
    }

    /**
     * Whether a tap on a showing row dismisses it before its stay time is over.
     */
    public GiftPanel setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        for (GiftShowView channel : channels) {
            channel.setCancelable(cancelable);
        }
        return this;
    }

    public GiftPanel setAnimator(GiftAnimation animator) {
        this.animator = animator;
        for (GiftShowView channel : channels) {
            channel.setAnimation(animator);
        }
        return this;
    }

    public synchronized void show(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        for (GiftShowView channel : channels) {
            // A row merge wins over a queue merge, so a gift whose group is still on screen never
            // waits.
            if (channel.isSameGift(giftModel)) {
                channel.addCombo(giftModel);
                return;
            }
        }
        // A waiting gift of the same group takes the new count, so it shows as one combo.
        for (GiftModel waiting : queue) {
            if (GiftShowView.isSameGift(waiting, giftModel)) {
                // Changes the waiting model in place: a waiting count of 3 plus a new count of 2
                // later shows as one row starting at combo 5.
                waiting.setGiftCount(waiting.getGiftCount() + giftModel.getGiftCount());
                return;
            }
        }
        queue.add(giftModel);
        showNext();
    }

    /**
     * Hands waiting gifts to free rows, oldest first.
     */
    private synchronized void showNext() {
        for (GiftShowView channel : channels) {
            if (queue.isEmpty()) {
                return;
            }
            // Rows are scanned top to bottom, so the oldest gift takes the uppermost free row.
            if (channel.isIdle()) {
                channel.show(queue.remove(0));
            }
        }
    }

    /**
     * A row has slid out.
     */
    @Override
    public void onFinish() {
        // Not synchronized itself, but showNext takes the panel's lock.
        showNext();
    }

    /**
     * Drops the waiting gifts and clears every row at once; the rows stay in the container.
     */
    public synchronized void release() {
        // Row release calls no callback, so showNext does not run during the clear.
        queue.clear();
        for (GiftShowView channel : channels) {
            channel.release();
        }
    }
}
