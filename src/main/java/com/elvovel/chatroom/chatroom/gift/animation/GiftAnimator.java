/*
 * Runs the gift banner sequence on a GiftShowView. playIn slides the view in from 700 px left of
 * its laid-out position, and playOut slides it back out the same distance; both take 400 ms with
 * deceleration and tell the view when the slide starts and ends. playCombo shows the combo count,
 * either at once or after a bounce, and then calls onComboShown. The sets returned by playIn and
 * playOut are already started, while playCombo returns null.
 */
package com.elvovel.chatroom.chatroom.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.gift.view.GiftShowView;
import com.elvovel.chatroom.chatroom.gift.view.NumberTextView;

public class GiftAnimator implements GiftAnimation {

    @Override
    public AnimatorSet playIn(final GiftShowView giftLayout, final View receiveLayout) {
        // Starts at -700 px translationX, off to the left, and settles at 0, the laid-out
        // position.
        ObjectAnimator inAnimator = AnimatorUtils.translateXAnimator(giftLayout, -700, 0, 400, new DecelerateInterpolator());
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftLayout.onSlideStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Called from onAnimationEnd, so the view hears about the end only after the full
                // 400 ms has run.
                giftLayout.onSlideEnd(true);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(inAnimator);
        set.start();
        return set;
    }

    @Override
    public AnimatorSet playCombo(final GiftShowView giftLayout, View receiveLayout, boolean isIn) {
        // The combo text is looked up inside receiveLayout, so that layout must hold an
        // R.id.animation_num view of type NumberTextView, or the cast fails.
        NumberTextView comboText = (NumberTextView) receiveLayout.findViewById(R.id.animation_num);
        if (isIn) {
            comboText.setVisibility(View.VISIBLE);
            // The count is turned into a string by concatenation, e.g. a combo of 3 is shown as
            // "3".
            comboText.showNumber("" + giftLayout.getCombo());
            giftLayout.onComboShown();
        } else {
            // pop in
            ObjectAnimator numInAnimator = AnimatorUtils.bounceAnimator(comboText);
            numInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onComboShown waits for the 250 ms bounce to end, while the isIn branch above
                    // calls it at once.
                    giftLayout.onComboShown();
                }
            });
            numInAnimator.start();
        }
        // No set is returned on either branch, so callers must not use the result.
        return null;
    }

    @Override
    public AnimatorSet playOut(GiftShowView giftLayout, View receiveLayout) {
        return slideOut(giftLayout);
    }

    @NonNull
    private AnimatorSet slideOut(final GiftShowView giftLayout) {
        // The reverse of playIn: it slides from 0 to -700 px over 400 ms and uses the same start
        // and end callbacks.
        ObjectAnimator outAnimator = AnimatorUtils.translateXAnimator(giftLayout, 0, -700, 400, new DecelerateInterpolator());
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftLayout.onSlideStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftLayout.onSlideEnd(true);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(outAnimator);
        set.start();
        return set;
    }
}
