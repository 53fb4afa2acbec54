package com.elvovel.chatroom.chatroom.gift.animation;

import android.animation.AnimatorSet;
import android.view.View;

import com.elvovel.chatroom.chatroom.gift.view.GiftShowView;

/**
 * Three stages of one gift banner: slide in, show the combo count, slide out. Each call starts its
 * animation and returns the set; a null return is allowed.
 */
public interface GiftAnimation {
    /**
     * play in animator.
     */
    AnimatorSet playIn(GiftShowView girlLayout, View receivedLayout);

    /**
     * play number animator.
     *
     * @param isIn true to show the number without the bounce.
     */
    AnimatorSet playCombo(GiftShowView girlLayout, View comboLayout, boolean isIn);

    /**
     * play out animator.
     */
    AnimatorSet playOut(GiftShowView girlLayout, View girlLayout1);
}
