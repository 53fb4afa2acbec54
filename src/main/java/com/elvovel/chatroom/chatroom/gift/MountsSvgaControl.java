/*
 * Reuses the gift SVGA queue unchanged and only replaces the description. The sender-name field is
 * shown as is, with no receiver or count; a null name gives an empty string, which hides the line.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;

import com.elvovel.chatroom.entity.GiftModel;

/**
 * Plays the mount (vehicle) animations of members entering the room, one after another, like
 * {@link GiftSvgaControl}. The description line shows the mount's join text, carried in the
 * model's sender name, and is hidden when there is none.
 */
public class MountsSvgaControl extends GiftSvgaControl {

    public MountsSvgaControl(Context context) {
        super(context);
    }

    @Override
    protected String getDesc(GiftModel giftModel) {
        return giftModel.getSendUserName() == null ? "" : giftModel.getSendUserName();
    }
}
