/*
 * Binds the shared banner queue to the gift banner view. Each queued gift goes to showGift with
 * this control as its callback, so the queue advances when the banner ends.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;

import com.elvovel.chatroom.chatroom.gift.view.GlobalGiftAnimView;
import com.elvovel.chatroom.entity.GiftModel;

/**
 * Shows server-wide gift banners one at a time, in arrival order, on one {@link GlobalGiftAnimView}.
 */
public class GiftGlobalGiftControl extends BannerQueueControl<GlobalGiftAnimView> {

    public GiftGlobalGiftControl(Context context) {
        super(context);
    }

    @Override
    protected void play(GlobalGiftAnimView view, GiftModel giftModel) {
        view.showGift(this, giftModel, context);
    }
}
