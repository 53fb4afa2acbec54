/*
 * Draws a card as an image view: either a gradient back painted in code or one of 52 face
 * drawables chosen from a suit and number. setCard must be called first; it sizes the view, picks
 * the face, shows the face or the back, and builds a fresh flip animator that the caller starts
 * through getAnimator. The flip and the face share faceRes, so the animator always turns up
 * whatever card the last setCard chose. Any running flip is cancelled on each new card and when
 * the view is detached.
 */
package com.elvovel.chatroom.chatroom.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.chatroom.k8.R;

/**
 * One tarot card of the card game dialog. It shows the card back until it is turned; the turn is
 * the flip animation returned by {@link #getAnimator()}, which ends showing the card face.
 */
public class CardView extends AppCompatImageView {

    /**
     * Card faces, 13 per suit with the suits back to back; (suit - 1) * 13 + number - 1 is the
     * index, as in the chat row of a dealt hand.
     */
    private static final int[] CARD_FACES = new int[]{
            R.drawable.car_1, R.drawable.car_2, R.drawable.car_3, R.drawable.car_4, R.drawable.car_5,
            R.drawable.car_6, R.drawable.car_7, R.drawable.car_8, R.drawable.car_9, R.drawable.car_10,
            R.drawable.car_11, R.drawable.car_12, R.drawable.car_13, R.drawable.car_14, R.drawable.car_15,
            R.drawable.car_16, R.drawable.car_17, R.drawable.car_18, R.drawable.car_19, R.drawable.car_20,
            R.drawable.car_21, R.drawable.car_22, R.drawable.car_23, R.drawable.car_24, R.drawable.car_25,
            R.drawable.car_26, R.drawable.car_27, R.drawable.car_28, R.drawable.car_29, R.drawable.car_30,
            R.drawable.car_31, R.drawable.car_32, R.drawable.car_33, R.drawable.car_34, R.drawable.car_35,
            R.drawable.car_36, R.drawable.car_37, R.drawable.car_38, R.drawable.car_39, R.drawable.car_40,
            R.drawable.car_41, R.drawable.car_42, R.drawable.car_43, R.drawable.car_44, R.drawable.car_45,
            R.drawable.car_46, R.drawable.car_47, R.drawable.car_48, R.drawable.car_49, R.drawable.car_50,
            R.drawable.car_51, R.drawable.car_52
    };

    /**
     * Length of the whole flip in milliseconds; each half gets 300 / 2 = 150.
     */
    private static final int FLIP_DURATION = 300;

    /**
     * Face drawable of the current card, or 0 when the suit or number is out of range; the
     * listener at the midpoint of the flip reads it.
     */
    private int faceRes;
    private Animator animator;

    public CardView(Context context) {
        super(context);
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // FIT_XY stretches both the face drawable and the back gradient to whatever size setCard
        // sets.
        setScaleType(ScaleType.FIT_XY);
        showBack();
    }

    /**
     * Sets the card and its size (in dp). A turned card (1) shows its face at once; a face-down
     * card (0) shows the back, and {@link #getAnimator()} then turns it over. A suit or number out
     * of range (the placeholder before the deal) has no face, so it keeps showing the back.
     */
    public void setCard(Context context, int suit, int number, int widthDp, int heightDp, int turned) {
        // Sizes are converted with truncation, for example 60 dp at density 2.75 gives 165 px; the
        // params are replaced only when they are missing or differ, which avoids a layout request
        // when the size is unchanged.
        ViewGroup.LayoutParams params = getLayoutParams();
        int width = dp(context, widthDp);
        int height = dp(context, heightDp);
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }

        // Example: suit 2, number 5 gives 13 + 4 = 17, the eighteenth entry; suit 0 gives a
        // negative index, which the range checks keep from being read.
        int index = (suit - 1) * 13 + number - 1;
        faceRes = suit >= 1 && suit <= 4 && number >= 1 && number <= 13 && index < CARD_FACES.length ? CARD_FACES[index] : 0;

        // Cancelling can still run the old first half's end listener, which would show the new
        // face; the rotation and image are set after the cancel so that they take effect.
        if (animator != null) {
            animator.cancel();
        }
        setRotationY(0f);
        if (turned == 1 && faceRes != 0) {
            setImageResource(faceRes);
        } else {
            showBack();
        }
        // An animator is built for every card, even one already shown face up; the caller decides
        // whether to start it.
        animator = createFlipAnimator();
    }

    /**
     * The flip that turns this card face up; built by {@link #setCard}, null before it.
     */
    public Animator getAnimator() {
        return animator;
    }

    private Animator createFlipAnimator() {
        // First half turns the back edge-on, the face is swapped in, second half turns it back
        // flat.
        ObjectAnimator firstHalf = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f);
        firstHalf.setDuration(FLIP_DURATION / 2);
        firstHalf.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens while the card is edge-on at 90 degrees, so it cannot be seen;
                // with no face, the back stays.
                if (faceRes != 0) {
                    setImageResource(faceRes);
                }
            }
        });
        // Starting at -90 keeps the card turning in the same direction, so the face comes in from
        // the far edge instead of the back turning back.
        ObjectAnimator secondHalf = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f);
        secondHalf.setDuration(FLIP_DURATION / 2);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(firstHalf, secondHalf);
        return set;
    }

    private void showBack() {
        // A new drawable is made on each call, with 4 dp corners and a 2 dp stroke scaled by the
        // screen density.
        GradientDrawable back = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#6A3FD8"), Color.parseColor("#2B1466")});
        back.setCornerRadius(dp(getContext(), 4));
        back.setStroke(dp(getContext(), 2), Color.parseColor("#E6C36A"));
        setImageDrawable(back);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a flip that is still running when the view leaves the window, so it no longer
        // rotates or swaps images on a view that is gone.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private static int dp(Context context, float value) {
        // The cast truncates the pixel value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
