/*
 * Runs one banner row as a small state machine. show moves IDLE to IN and starts the slide-in;
 * onSlideEnd moves IN to SHOWING and plays the combo; onComboShown arms a STAY_TIME dismiss timer.
 * dismiss moves SHOWING to OUT and starts the slide-out, and that slide's end resets the row to
 * IDLE and calls the callback. The GiftAnimation drives slides and bounces and reports back
 * through onSlideStart, onSlideEnd and onComboShown; without one, each step completes at once.
 * Comparing combo with shownCombo decides whether a late gift still needs a bounce before the row
 * may leave.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.chatroom.gift.animation.GiftAnimation;
import com.elvovel.chatroom.entity.GiftModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One gift banner row of the gift panel: sender avatar and name, receiver, gift picture and the
 * combo count. A row slides in, shows its combo, stays {@link #STAY_TIME} ms after the last combo
 * and slides out, then tells the panel through its {@link AnimationCallback} that it is free.
 * A further gift of the same sender, gift and receiver while the row is up adds to its combo.
 */
public class GiftShowView extends LinearLayout {

    /** How long a row stays after its last combo before sliding out. */
    public static final long STAY_TIME = 3000;

    /**
     * IN and SHOWING accept combos, while OUT and IDLE do not, so a gift that arrives during the
     * slide-out waits for a free row.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_IN = 1;
    private static final int STATE_SHOWING = 2;
    private static final int STATE_OUT = 3;

    private final CircleImageView avatarView;
    private final TextView senderView;
    private final TextView receiverView;
    private final ImageView giftView;
    private final NumberTextView numberView;

    /**
     * Main-looper handler, so the dismiss timer runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private GiftAnimation animation;
    /** The slide in or out under way, so release can stop it. */
    private AnimatorSet slide;
    private AnimationCallback callback;
    private boolean cancelable;

    private int state = STATE_IDLE;
    private GiftModel gift;
    /**
     * Total count for the bound gift; at least 1 once the row is shown.
     */
    private int combo;
    /** Combo already on screen, so a bounce is played only when the count has grown. */
    private int shownCombo;

    public GiftShowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);

        // Rounded translucent pill holding the avatar, the names and the gift picture; the combo
        // number sits outside it to the right.
        LinearLayout pill = new LinearLayout(context);
        pill.setOrientation(HORIZONTAL);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable pillBackground = new GradientDrawable();
        pillBackground.setColor(Color.parseColor("#66000000"));
        pillBackground.setCornerRadius(dp(22));
        pill.setBackground(pillBackground);
        pill.setPadding(dp(3), dp(3), dp(3), dp(3));
        addView(pill, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44)));

        avatarView = new CircleImageView(context);
        pill.addView(avatarView, new LayoutParams(dp(38), dp(38)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(6), 0, dp(6), 0);
        senderView = new TextView(context);
        senderView.setTextColor(Color.WHITE);
        senderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        senderView.setSingleLine(true);
        senderView.setEllipsize(TextUtils.TruncateAt.END);
        senderView.setMaxWidth(dp(100));
        receiverView = new TextView(context);
        receiverView.setTextColor(Color.parseColor("#FFE04B"));
        receiverView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        receiverView.setSingleLine(true);
        receiverView.setEllipsize(TextUtils.TruncateAt.END);
        receiverView.setMaxWidth(dp(100));
        texts.addView(senderView);
        texts.addView(receiverView);
        pill.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        giftView = new ImageView(context);
        giftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pill.addView(giftView, new LayoutParams(dp(44), dp(44)));

        numberView = new NumberTextView(context);
        // The combo animation looks the number up by this id.
        numberView.setId(R.id.animation_num);
        numberView.setVisibility(INVISIBLE);
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.leftMargin = dp(6);
        addView(numberView, numberParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelable row can be tapped away once its combo is on screen.
                if (cancelable && state == STATE_SHOWING) {
                    dismiss();
                }
            }
        });
        // setOnClickListener makes the view clickable, so this call must follow it; clicks stay
        // off until setCancelable(true).
        setClickable(false);
        // INVISIBLE rather than GONE keeps the row's space, so the rows below do not shift while
        // it is hidden.
        setVisibility(INVISIBLE);
    }

    public void setAnimation(GiftAnimation animation) {
        this.animation = animation;
    }

    /**
     * Called when the row has slid out and is free again.
     */
    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Clickable follows cancelable, so taps on a non-cancelable row are not consumed by it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setClickable(cancelable);
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * True while the row is up (not sliding out) for the same sender, gift and receiver, so the
     * gift can join its combo.
     */
    public boolean isSameGift(GiftModel model) {
        return gift != null && (state == STATE_IN || state == STATE_SHOWING) && isSameGift(gift, model);
    }

    public static boolean isSameGift(GiftModel a, GiftModel b) {
        // TextUtils.equals treats two nulls as equal, so gifts with missing ids still group
        // together.
        return TextUtils.equals(a.getSendUserId(), b.getSendUserId())
                && TextUtils.equals(a.getGiftId(), b.getGiftId())
                && TextUtils.equals(a.getGetUserId(), b.getGetUserId());
    }

    /**
     * Binds the gift and slides the row in. Only for an idle row.
     */
    public void show(GiftModel model) {
        gift = model;
        // A count of 0 or less still shows as 1.
        combo = Math.max(1, model.getGiftCount());
        shownCombo = 0;
        state = STATE_IN;

        Context context = getContext();
        GlideApp.with(context).load(model.getSendUserPic()).dontAnimate()
                .error(R.drawable.icon_avatar_default).into(avatarView);
        GlideApp.with(context).load(model.getGiftPic()).dontAnimate().into(giftView);
        senderView.setText(model.getSendUserName());
        receiverView.setText("送给 " + (model.getGetUserName() == null ? "" : model.getGetUserName()));
        numberView.setVisibility(INVISIBLE);

        // Without an animator the row appears and goes straight to SHOWING within this call.
        if (animation == null) {
            onSlideStart();
            onSlideEnd(true);
        } else {
            slide = animation.playIn(this, this);
        }
    }

    /**
     * Adds a further gift of the same group to the combo; a row already showing bounces the new
     * count and restarts its stay time.
     */
    public void addCombo(GiftModel model) {
        // Example: combo 1 plus a further gift of count 5 makes 6, and a count of 0 adds 1.
        combo += Math.max(1, model.getGiftCount());
        if (state == STATE_SHOWING) {
            // Cancels the pending dismiss; onComboShown arms it again once the bounce for the new
            // count has played.
            handler.removeCallbacks(dismissRunnable);
            playCombo(false);
        }
        // While sliding in, the grown count is shown when the slide ends.
    }

    public int getCombo() {
        return combo;
    }

    public void onSlideStart() {
        setVisibility(VISIBLE);
    }

    /**
     * End of a slide-in or slide-out (the animator reports both, cancelled or not).
     */
    public void onSlideEnd(boolean finished) {
        if (state == STATE_IN) {
            state = STATE_SHOWING;
            // A combo added during the slide-in is already in combo, so this first bounce shows
            // the grown count.
            playCombo(true);
        } else if (state == STATE_OUT) {
            // Reset before calling back, so the panel's showNext finds this row idle and can reuse
            // it at once.
            reset();
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * The combo count is on screen; the row stays for {@link #STAY_TIME} unless more combos come.
     */
    public void onComboShown() {
        if (state != STATE_SHOWING) {
            return;
        }
        // Records the count the bounce showed; dismiss compares against it.
        shownCombo = combo;
        handler.removeCallbacks(dismissRunnable);
        // Removing first keeps only one timer pending when combos arrive quickly.
        handler.postDelayed(dismissRunnable, STAY_TIME);
    }

    private void playCombo(boolean isIn) {
        if (animation == null) {
            numberView.setVisibility(VISIBLE);
            numberView.showNumber(String.valueOf(combo));
            onComboShown();
        } else if (isIn) {
            animation.playCombo(this, this, true);
        } else {
            // The text is updated before the bounce so that the bounce shows the new count.
            numberView.showNumber(String.valueOf(combo));
            animation.playCombo(this, this, false);
        }
    }

    private void dismiss() {
        if (state != STATE_SHOWING) {
            return;
        }
        // A combo added during the stay that has not been bounced yet keeps the row up.
        if (shownCombo != combo) {
            // Example: the timer fires with shownCombo 3 and combo 5, so the row bounces to 5 and
            // onComboShown restarts the stay instead of sliding out.
            playCombo(false);
            return;
        }
        handler.removeCallbacks(dismissRunnable);
        // Set before the slide, so isSameGift refuses new combos and onSlideEnd knows to reset.
        state = STATE_OUT;
        if (animation == null) {
            onSlideEnd(true);
        } else {
            slide = animation.playOut(this, this);
        }
    }

    private void reset() {
        handler.removeCallbacks(dismissRunnable);
        slide = null;
        state = STATE_IDLE;
        gift = null;
        combo = 0;
        shownCombo = 0;
        setVisibility(INVISIBLE);
        // Clears any horizontal offset left by a slide.
        setTranslationX(0);
        numberView.setVisibility(INVISIBLE);
    }

    /**
     * Drops the row's gift at once, without the slide-out and without calling back.
     */
    public void release() {
        // Taken before reset clears the field.
        AnimatorSet running = slide;
        // Reset first, so the cancelled slide's end callback finds the row idle and does nothing.
        reset();
        if (running != null) {
            running.cancel();
        }
    }

    private int dp(float value) {
        // Truncates toward zero: 22 dp at density 1.5 gives 33 px, and 6.5 px would become 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
