/*
 * Static helpers that build Android property animators for the gift views and chain them into
 * sets. The factory methods configure and return their ObjectAnimator without starting it.
 * playSequence and playChain wire the given animators into an AnimatorSet, start that set at once
 * and return it so the caller can cancel it or add listeners. startFrameAnimation and
 * setFrameBackground work on the frame-by-frame AnimationDrawable held by an ImageView.
 */
package com.elvovel.chatroom.chatroom.gift.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

public class AnimatorUtils {

    /**
     * Horizontal translate x
     *
     * @param view     view
     * @param fromX    start value
     * @param toX      end value
     * @param duration duration
     * @param interpolator time interpolator
     */
    public static ObjectAnimator translateXAnimator(View view, float fromX, float toX, int duration,
                                                    TimeInterpolator interpolator) {
        // The property is found by its name, so the animator sets View.setTranslationX, an offset
        // from the view's laid-out position rather than an absolute x.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Animation drawable
     * @param view view
     */
    public static AnimationDrawable startFrameAnimation(ImageView view) {
        // The cast throws ClassCastException when the drawable is of another type; only a null
        // drawable is skipped, and then null is returned.
        AnimationDrawable frameDrawable = (AnimationDrawable) view.getDrawable();
        if (frameDrawable != null) {
            // The view is made visible before start() so that the first frame can be seen.
            view.setVisibility(View.VISIBLE);
            frameDrawable.start();
        }
        return frameDrawable;
    }

    public static void setFrameBackground(ImageView view, AnimationDrawable frameDrawable) {
        view.setBackground(frameDrawable);
    }

    /**
     * Scales the view up, down and back to normal size within 250 ms.
     */
    public static ObjectAnimator bounceAnimator(View number) {

        // Keyframes run over the 250 ms duration: the view is enlarged to 120%, shrunk to 80%,
        // then set back to 100%, on both axes.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1f);
        PropertyValuesHolder transToLeft = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(number, scaleX, scaleY).setDuration(250);
    }

    public static ObjectAnimator fadeSlideAnimator(View number, float fromY, float toY, int duration, int startDelay) {
        // translationY moves from fromY to toY while alpha fades from 1 to 0, both over the same
        // duration after startDelay ms.
        ObjectAnimator set = ObjectAnimator.ofPropertyValuesHolder(number,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f));
        set.setStartDelay(startDelay);
        set.setDuration(duration);
        return set;
    }

    public static AnimatorSet playSequence(ObjectAnimator animator1, ObjectAnimator animator2) {
        AnimatorSet inAndOutSet = new AnimatorSet();
        // animator2 begins only after animator1 has finished.
        inAndOutSet.play(animator1).before(animator2);
        inAndOutSet.start();
        return inAndOutSet;
    }

    public static AnimatorSet playChain(ObjectAnimator animator1, ObjectAnimator animator2,
                                        ObjectAnimator animator3, ObjectAnimator animator4, ObjectAnimator animator5) {
        AnimatorSet inAndOutSet = new AnimatorSet();
        // The after() links build a strict chain, so the five animators run one after another in
        // the order 1, 2, 3, 4, 5 with no overlap.
        inAndOutSet.play(animator1).before(animator2);
        inAndOutSet.play(animator3).after(animator2);
        inAndOutSet.play(animator4).after(animator3);
        inAndOutSet.play(animator5).after(animator4);
        inAndOutSet.start();
        return inAndOutSet;
    }
}
