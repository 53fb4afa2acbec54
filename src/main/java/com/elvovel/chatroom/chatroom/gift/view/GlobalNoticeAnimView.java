/*
 * Plays a server-wide notice banner built from a GiftModel. A summary line with the gift's amount
 * is set at once and the banner slides in from the left. Once it has settled, the notice text is
 * sized to its measured width and, if it is wider than its container, scrolled left so its end
 * comes into view. The banner then slides back out and the AnimationCallback is told it has
 * finished. Tapping the banner joins the gift's room through RoomManager.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.gift.animation.AnimationCallback;
import com.elvovel.chatroom.chatroom.gift.animation.AnimatorUtils;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.widget.base.BaseCustomView;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

/**
 * @Describe 全服公告
 */
public class GlobalNoticeAnimView extends BaseCustomView {

    /**
     * Screen width, cached on the first showNotice call and used as the off-screen slide distance.
     */
    private int offset;
    private AnimationCallback callback;

    public GlobalNoticeAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GlobalNoticeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlobalNoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalNoticeAnimView(Context context) {
        super(context);
    }

    public GlobalNoticeAnimView(Context context, int viewResId) {
        super(context, viewResId);
    }


    private RelativeLayout noticeLayout;
    private LinearLayout noticeTextLayout;
    private TextView noticeText, totalText;

    @Override
    protected void initViews() {
        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        noticeTextLayout = (LinearLayout) findViewById(R.id.notice_layout_text);
        noticeText = (TextView) findViewById(R.id.tv_msg);
        totalText = (TextView) findViewById(R.id.tv_total);

    }

    /**
     * Does nothing while noticeText is still unbound.
     */
    public void showText(String text) {
        if (noticeText == null) {
            return;
        }
        noticeText.setText(text);

        // The text view is sized to the full text plus its horizontal padding, so the whole line
        // fits in it even when that is wider than its container.
        int measureTextWidth = measureTextWidth(text);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noticeText.getLayoutParams();
        layoutParams.width = measureTextWidth;
        noticeText.setLayoutParams(layoutParams);

        // Scrolls only when the text overflows a container that has a measured width. A width of 0
        // before layout skips the scroll and leaves the text where it is.
        if (measureTextWidth > getSuperTanMuBlockWidth() && getSuperTanMuBlockWidth() > 0) {
            // Moves left by the overflow over 2000 ms and, with fill-after, stays there. A 500 px
            // text in a 300 px container ends shifted -200 px, showing its last 300 px.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, (getSuperTanMuBlockWidth() - measureTextWidth),
                    0, 0);
            translateAnimation.setDuration(2000);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    noticeText.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            noticeText.startAnimation(translateAnimation);
        }


    }

    /**
     * Width of the container around the notice text; it is 0 until the container has been laid
     * out.
     */
    private int getSuperTanMuBlockWidth() {
        return this.noticeTextLayout.getWidth();
    }

    /**
     * Pixel width of the text drawn with the view's own Paint, plus left and right padding,
     * truncated to int; empty text gives 0. For example, 180.6 px of glyphs with 10 px of padding
     * on each side gives 200.
     */
    private int measureTextWidth(String text) {
        if (!StringUtils.isEmpty(text)) {
            Paint paint = this.noticeText.getPaint();
            // 得到使用该paint写上text的时候,像素为多少
            int textLength = (int) (paint.measureText(text) + noticeText.getPaddingLeft()
                    + noticeText.getPaddingRight());// 得到总长度
            return textLength;
        }
        return 0;
    }

    /**
     * Same 400 ms in, 4000 ms hold, 400 ms out sequence as the gift banner. The text is filled in,
     * and scrolled if needed, only after the slide-in ends, because the container width must be
     * known by then. A null context calls the callback at once and shows nothing.
     */
    public void showNotice(AnimationCallback callback, GiftModel giftModel, Context context) {
        if (context == null) {
            callback.onFinish();
            return;
        }

        if (offset == 0)
            offset = DensityUtils.getScreenWidth(context);

        // The summary line is built from the gift's amount and set before any animation, so it is
        // in place when the banner appears.
        totalText.setText("价值" + giftModel.getAmount() + "萌币，大家一起去围观");

        ObjectAnimator animator = AnimatorUtils.translateXAnimator(noticeLayout, -offset, 0, 400,
                new OvershootInterpolator());

        ObjectAnimator animator2 = AnimatorUtils.translateXAnimator(noticeLayout, 0, -offset, 400,
                new OvershootInterpolator());
        animator2.setStartDelay(4000);


        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                noticeLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showText(giftModel.getContent());
            }
        });

        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onFinish();
            }
        });

        AnimatorUtils.playSequence(animator, animator2).start();

        // The listener is replaced on each call, so a tap joins the room of the notice now
        // showing. Unlike the gift banner, this uses joinRoom with no password prompt.
        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomManager.getInstance().joinRoom(context, giftModel.getRoomId());
            }
        });

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_global_notice_anim;
    }
}
