/*
 * Plays one room-entry notice. It fills in the avatar, tail image, level badge and nickname, then
 * slides the notice in from the right edge, holds it, and slides it out to the left. The
 * AnimationCallback is told to finish exactly once per call: after the slide-out ends, or at once
 * when there is no level or no context. This is what lets the queue controller advance.
 */
package com.elvovel.chatroom.chatroom.enter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.chatroom.gift.animation.AnimatorUtils;
import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;
import com.elvovel.chatroom.widget.base.BaseCustomView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述：成员进入直播间效果
 */

public class RoomEnterNoticeView extends BaseCustomView {

    /**
     * Screen width in pixels, measured on the first animated notice and reused afterwards. A value
     * of 0 means it has not been measured yet.
     */
    private int offset;

    private LinearLayout openCloseLayout;
    private RelativeLayout noticeLayout;
    private TextView levelView, levelViewOne;
    private TextView nameView, nameViewOne;
    private ImageView bgView, tailView;
    private CircleImageView avatarView;


    public RoomEnterNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RoomEnterNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomEnterNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomEnterNoticeView(Context context) {
        super(context);
    }

    public RoomEnterNoticeView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void initViews() {
        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        levelView = (TextView) findViewById(R.id.tv_user_level);
        nameView = (TextView) findViewById(R.id.tv_name);
        openCloseLayout = (LinearLayout) findViewById(R.id.tv_open_close);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        avatarView = (CircleImageView) findViewById(R.id.iv_pic);
        tailView = (ImageView) findViewById(R.id.iv_tail);
        levelViewOne = (TextView) findViewById(R.id.tv_user_level_one);
        nameViewOne = (TextView) findViewById(R.id.tv_name_one);
    }

    public void showNotice(AnimationCallback animationCallback, UserInfo userInfo, Context context) {
        // Returning early still calls onFinish, so the control's queue moves past this entry. A
        // non-numeric level makes parseInt throw.
        if (userInfo == null || userInfo.level == null || userInfo.level.equals("")){
            animationCallback.onFinish();
            return;
        }

        // The level selects the badge background and is also shown as text.
        int level = Integer.parseInt(userInfo.level);
        //设置头像
        GlideApp.with(getContext()).load(userInfo.headImage).dontAnimate()
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_avatar_default)
                .error(R.drawable.icon_avatar_default).into(avatarView);
        // The tail image is loaded only when headImg is present. Otherwise tailView keeps whatever
        // it showed for the previous user.
        if (userInfo.headImg != null) {
            GlideApp.with(getContext()).load(userInfo.headImg).into(tailView);
        }
        // Read from the current layout. Before the first layout pass this is 0, so the slide
        // starts exactly at the screen edge.
        int width = noticeLayout.getWidth();
        levelView.setBackgroundResource(CommonUtil.getLevelIconRes(level));
        levelViewOne.setBackgroundResource(CommonUtil.getLevelIconRes(level));
        // Loads asynchronously. The background is applied whenever the image arrives, which may be
        // during the animation or not at all.
        GlideApp.with(this).load(userInfo.tailImg).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                openCloseLayout.setBackground(resource);
            }
        });
        // Only the first level view gets the text. levelViewOne receives just the badge
        // background.
        levelView.setText(String.valueOf(userInfo.level));
        nameView.setText(userInfo.nickname);
        nameViewOne.setText(userInfo.nickname);
        // A null context skips the animation but still calls onFinish, so the queue moves on.
        if (context != null) {
            if (offset == 0) {
                offset = DensityUtils.getScreenWidth(context);// 屏幕宽度;
            }
            // The start value is offset + width and the end value is 10, over 2000 ms. Example:
            // screen 1080 and layout 600 start the slide at 1680 and end it at 10.
            final ObjectAnimator slideInAnimator = AnimatorUtils.translateXAnimator(noticeLayout, offset + width, 10f, 2000, null);
            // Slides from 10 to -offset, fully off the left edge, over 800 ms with an overshoot.
            final ObjectAnimator slideOutAnimator = AnimatorUtils.translateXAnimator(noticeLayout, 10f, -offset, 800, new OvershootInterpolator());
            // The 2000 ms start delay keeps the notice on screen for that long before it leaves.
            slideOutAnimator.setStartDelay(2000);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    noticeLayout.setVisibility(VISIBLE);
                    // The avatar turns one full circle over the same 2000 ms as the slide-in.
                    ObjectAnimator roundAnim = ObjectAnimator.ofFloat(avatarView, "rotation", 0, 360);
                    roundAnim.setDuration(2000);
                    roundAnim.start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // This is the only completion point on the animated path, so the next queued
                    // notice starts only after this one has fully left.
                    animationCallback.onFinish();
                }
            });
            AnimatorUtils.playSequence(slideInAnimator, slideOutAnimator).start();
        } else {
            animationCallback.onFinish();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_room_enter_anim;
    }


}
