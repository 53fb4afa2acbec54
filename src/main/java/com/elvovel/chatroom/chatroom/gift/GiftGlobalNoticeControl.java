package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.view.View;

import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.chatroom.gift.view.GlobalNoticeAnimView;
import com.elvovel.chatroom.entity.GiftModel;

import java.util.ArrayList;

/**
 * Shows server-wide notices (big prize wins) one at a time, in arrival order, on one
 * {@link GlobalNoticeAnimView}. The head of the queue is the notice on screen; it is removed when
 * the notice's animation finishes, and the next one starts.
 */
public class GiftGlobalNoticeControl implements AnimationCallback {

    private Context context;
    private GlobalNoticeAnimView view;
    private final ArrayList<GiftModel> queue = new ArrayList<>();

    public GiftGlobalNoticeControl(Context context) {
        this.context = context;
    }

    public void setView(GlobalNoticeAnimView view) {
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
        view.showNotice(this, queue.get(0), context);
    }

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
