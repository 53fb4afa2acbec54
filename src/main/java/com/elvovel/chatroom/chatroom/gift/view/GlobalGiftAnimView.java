/*
 * Plays a server-wide gift banner. It fills in the sender and receiver avatars and names, the gift
 * picture and its count from a GiftModel. It then slides the banner in from the left, keeps it on
 * screen, slides it back out and reports through an AnimationCallback. Tapping the banner asks
 * RoomManager to join the room carried by the gift, with a password prompt. The slide distance is
 * the screen width, measured once and reused for later calls.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.chatroom.gift.animation.AnimatorUtils;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.widget.base.BaseCustomView;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 全服送礼动画
 */

public class GlobalGiftAnimView extends BaseCustomView {

    /**
     * Screen width in pixels, cached on the first showGift call; 0 means it has not been measured
     * yet.
     */
    private int offset;
    private AnimationCallback callback;

    public GlobalGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GlobalGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlobalGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalGiftAnimView(Context context) {
        super(context);
    }

    public GlobalGiftAnimView(Context context, int viewResId) {
        super(context, viewResId);
    }


    private RelativeLayout giftLayout;
    private CircleImageView sendUserAvatar, getUserAvatar;
    private ImageView giftImage;
    private TextView sendNameText, getNameText, giftCountText;
    private GlobalNumTextView animationNumView;

    @Override
    protected void initViews() {
        giftLayout = (RelativeLayout) findViewById(R.id.gift_layout);
        sendUserAvatar = (CircleImageView) findViewById(R.id.send_user);
        getUserAvatar = (CircleImageView) findViewById(R.id.get_user);
        giftImage = (ImageView) findViewById(R.id.gift_img);
        sendNameText = (TextView) findViewById(R.id.send_name);
        getNameText = (TextView) findViewById(R.id.get_name);
        giftCountText = (TextView) findViewById(R.id.tv_gift_num);
        animationNumView = (GlobalNumTextView) findViewById(R.id.animation_num);

    }

    /**
     * Slides the banner in from the left over 400 ms, holds it 4000 ms, slides it back out over
     * 400 ms, then calls callback.onFinish(). A null context calls callback.onFinish() at once
     * without binding or animating anything.
     */
    public void showGift(AnimationCallback callback, GiftModel giftModel, Context context) {
        if (context == null) {
            if (callback != null) callback.onFinish();
            return;
        }

        // Any exception while binding or animating is swallowed; callback.onFinish() is then
        // called at once so the caller can move on.
        try {
            // Each of the three images falls back to the default avatar drawable if loading fails,
            // and dontAnimate shows it without a fade.
            GlideApp.with(context)
                    .load(giftModel.getSendUserPic())
                    .dontAnimate()
                    .error(R.drawable.icon_avatar_default)
                    .into(sendUserAvatar);


            GlideApp.with(context)
                    .load(giftModel.getGetUserPic())
                    .dontAnimate()
                    .error(R.drawable.icon_avatar_default)
                    .into(getUserAvatar);


            GlideApp.with(context)
                    .load(giftModel.getGiftPic())
                    .dontAnimate()
                    .error(R.drawable.icon_avatar_default)
                    .into(giftImage);


            sendNameText.setText(giftModel.getSendUserName());
            getNameText.setText(giftModel.getGetUserName());

            // The count goes to the number view as text, so a count of 10 becomes "10".
            animationNumView.setNumber(String.valueOf(giftModel.getGiftCount()));

            // A new listener is set on every call, so a tap always targets the room of the gift
            // now shown. The empty string and null are passed as the remaining join arguments.
            giftLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(context, giftModel.getRoomId(), "", null);
                }
            });

            this.callback = callback;

            if (offset == 0)
                offset = DensityUtils.getScreenWidth(context);


            // Slides in from one screen width left of the resting spot to 0 over 400 ms, and the
            // overshoot interpolator lets it pass 0 slightly before settling. On a 1080 px screen,
            // translationX runs from -1080 to 0.
            ObjectAnimator animator = AnimatorUtils.translateXAnimator(giftLayout, -offset, 0, 400,
                    new OvershootInterpolator());

            ObjectAnimator animator2 = AnimatorUtils.translateXAnimator(giftLayout, 0, -offset, 400,
                    new OvershootInterpolator());
            // This delay is the hold time between slide-in and slide-out.
            animator2.setStartDelay(4000);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible only when the slide-in starts, when translationX is already
                    // -offset, so the banner appears from off-screen.
                    giftLayout.setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The finish signal waits for the slide-out to end, about 4.8 s after the
                    // start with the 400 + 4000 + 400 ms timings.
                    callback.onFinish();
                }
            });

            AnimatorUtils.playSequence(animator, animator2).start();

        } catch (Exception e) {
            if (callback != null) callback.onFinish();
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_global_gift_anim;
    }
}
