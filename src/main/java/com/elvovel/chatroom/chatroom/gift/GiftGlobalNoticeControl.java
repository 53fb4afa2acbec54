/*
 * Binds the shared banner queue to the notice view. Each queued model goes to showNotice with this
 * control as its callback, so the notice's end plays the next one or hides the view.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;

import com.elvovel.chatroom.chatroom.gift.view.GlobalNoticeAnimView;
import com.elvovel.chatroom.entity.GiftModel;

/**
 * Shows server-wide notices (big prize wins) one at a time, in arrival order, on one {@link GlobalNoticeAnimView}.
 */
public class GiftGlobalNoticeControl extends BannerQueueControl<GlobalNoticeAnimView> {

    public GiftGlobalNoticeControl(Context context) {
        super(context);
    }

    @Override
    protected void play(GlobalNoticeAnimView view, GiftModel giftModel) {
        view.showNotice(this, giftModel, context);
    }
}
