/*
 * Shows a quick-send panel with four fixed quantity buttons (66, 520, 1314, and -1 for all-in)
 * plus a large button that resends the current choice, above a countdown bar. startCountdown makes
 * the panel visible, posts AnimEvent(true) on the EventBus and starts a tick every 50 ms that
 * lowers the bar by one. Every button press resets the bar to 190, so the panel stays open while
 * the user keeps tapping. When the bar reaches 0, or the background is tapped, hidePanel stops the
 * ticks and AnimEvent(false) is posted. The chosen quantity is kept both in selectedGift and in
 * the static MyApplication.roomType, which initViews and startCountdown read to highlight the
 * matching icon.
 */
package com.elvovel.chatroom.chatroom.gift.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.gift.dialog.GiftSelectListener;
import com.elvovel.chatroom.entity.event.AnimEvent;
import com.elvovel.chatroom.widget.base.BaseCustomView;

import org.greenrobot.eventbus.EventBus;

/**
 * 连续赠送礼物
 */
public class ContinuousSendGiftView extends BaseCustomView implements View.OnClickListener{

    public ContinuousSendGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinuousSendGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gates the tick runnable: once hidePanel clears it, a tick that is already running does
     * nothing and posts no further tick.
     */
    private boolean running = false;

    private RelativeLayout rootView;
    private RelativeLayout sendGift66Layout, sendGift520Layout, sendGift1314Layout, sendGiftAllInLayout;
    private ImageView icon66, icon520, icon1314, iconAllIn;
    private RelativeLayout bigGiftLayout;
    private TextView countdownText;
    private ContinuousSendProgressBar countdownBar;

    /**
     * Receives each chosen quantity. Only the listener-taking constructor sets it, so with the
     * other constructors it stays null and clicks send nothing.
     */
    private GiftSelectListener giftSendDialog;

    public ContinuousSendGiftView(Context context, GiftSelectListener giftSendDialog) {
        super(context);
        this.giftSendDialog = giftSendDialog;
    }

    /** 当前选中的连送数量 */
    private int selectedGift = 1;

    /**
     * Only stores the value; the icons are not redrawn until updateSelection is called.
     */
    public void setSelectedGift(int index) {
        selectedGift = index;
    }

    @Override
    protected void initViews() {

        rootView = (RelativeLayout) findViewById(R.id.root_view);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                EventBus.getDefault().post(new AnimEvent(false));
            }
        });

        sendGift66Layout = (RelativeLayout) findViewById(R.id.rl_sendgift_small_66);
        sendGift520Layout = (RelativeLayout) findViewById(R.id.rl_sendgift_small_520);
        sendGift1314Layout = (RelativeLayout) findViewById(R.id.rl_sendgift_small_1314);
        sendGiftAllInLayout = (RelativeLayout) findViewById(R.id.rl_sendgift_small_all_in);

        icon66 = (ImageView) findViewById(R.id.iv_66);
        icon520 = (ImageView) findViewById(R.id.iv_520);
        icon1314 = (ImageView) findViewById(R.id.iv_1314);
        iconAllIn = (ImageView) findViewById(R.id.iv_all_in);

        bigGiftLayout = (RelativeLayout) findViewById(R.id.rl_sendgift_big);

        countdownText = (TextView) findViewById(R.id.tv_sendgift_countdown);
        countdownBar = (ContinuousSendProgressBar) findViewById(R.id.csp_giftSend_countdown);

        // Starts hidden; startCountdown is what shows it.
        setVisibility(GONE);

        bindClickListeners();

        // Highlights whichever quantity the shared MyApplication.roomType already holds, or none
        // if it matches no button.
        updateSelection(MyApplication.roomType);

    }

    private void bindClickListeners() {

        bigGiftLayout.setOnClickListener(this);
        sendGift66Layout.setOnClickListener(this);
        sendGift520Layout.setOnClickListener(this);
        sendGift1314Layout.setOnClickListener(this);
        sendGiftAllInLayout.setOnClickListener(this);

    }


    public void startCountdown() {

        setVisibility(VISIBLE);
        EventBus.getDefault().post(new AnimEvent(true));

        running = true;

        // The first tick comes after 50 ms and each tick reposts itself, so after a reset to 190
        // the bar empties in 190 ticks, about 9.5 seconds.
        handler.postDelayed(progressRunnable, 50);

        updateSelection(MyApplication.roomType);

    }

    public void hidePanel(){
        this.setVisibility(View.GONE);
        running = false;
        handler.removeCallbacks(progressRunnable);
        // Refills the bar so the next startCountdown begins from 190.
        countdownBar.setProgress(190);
    }

    private Handler handler = new Handler();
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {

                int c = countdownBar.getProgress();

                countdownBar.setProgress(c - 1);

                if (countdownBar.getProgress() == 0) {

                    // Reaching 0 closes the panel the same way a background tap does, including
                    // the AnimEvent(false) post.
                    hidePanel();
                    EventBus.getDefault().post(new AnimEvent(false));

                } else {

                    handler.postDelayed(progressRunnable, 50);
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Stays 0 for any id not listed below, which clears every highlight, stores 0 in roomType
        // and skips the listener call.
        int selectIndex = 0;

        switch (v.getId()) {

            case R.id.rl_sendgift_big:
                // The large button repeats the shared choice. With roomType 520 it sends 520
                // again; with roomType 0 it sends selectedGift, which is 1 before any other press.
                if (MyApplication.roomType == 0) {
                    MyApplication.roomType = selectedGift;
                } else {
                    selectedGift = MyApplication.roomType;
                }
                selectIndex = selectedGift;
                break;

            case R.id.rl_sendgift_small_66:
                selectIndex = 66;
                break;

            case R.id.rl_sendgift_small_520:
                selectIndex = 520;
                break;

            case R.id.rl_sendgift_small_1314:
                selectIndex = 1314;
                break;

            case R.id.rl_sendgift_small_all_in:
                selectIndex = -1;   // All-In
                break;

        }

        selectedGift = selectIndex;
        updateSelection(selectedGift);
        // Written back to the static field so the next startCountdown or big-button press sees
        // this choice.
        MyApplication.roomType = selectedGift;

        playClickAnimation(v);
        // Any press restarts the countdown from 190, keeping the panel open while the user keeps
        // tapping.
        countdownBar.setProgress(190);

        if (selectIndex != 0 && giftSendDialog != null) {
            giftSendDialog.onIndexSelected(selectIndex);
        }

    }

    private ScaleAnimation scaleAnimation;

    /**
     * One ScaleAnimation is built lazily and shared by all buttons. It grows from 80% to full size
     * around the view's centre in 100 ms and, with fill-after off, leaves no lasting scale.
     * Calling clearAnimation first lets a quick second tap restart it.
     */
    private void playClickAnimation(View v) {
        v.clearAnimation();
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(100);
            scaleAnimation.setFillAfter(false);
        }
        v.startAnimation(scaleAnimation);
    }

    /**
     * Stops pending ticks only; the visibility, the running flag and the bar value are left as
     * they are.
     */
    public void cancelCountdown() {
        if (handler != null && progressRunnable != null)
            handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void release() {
        cancelCountdown();
    }


    /**
     * Gives the selected drawable to at most one icon: 66, 520, 1314 or -1 picks that icon, and
     * any other value, such as 0 or 1, shows all four unselected.
     */
    public void updateSelection(int index) {

        if (index == 66) {
            icon66.setImageResource(R.drawable.icon_gift_66_select);
            icon520.setImageResource(R.drawable.icon_gift_520);
            icon1314.setImageResource(R.drawable.icon_gift_1314);
            iconAllIn.setImageResource(R.drawable.icon_gift_all_in);
        } else if (index == 520) {
            icon66.setImageResource(R.drawable.icon_gift_66);
            icon520.setImageResource(R.drawable.icon_gift_520_select);
            icon1314.setImageResource(R.drawable.icon_gift_1314);
            iconAllIn.setImageResource(R.drawable.icon_gift_all_in);
        } else if (index == 1314) {
            icon66.setImageResource(R.drawable.icon_gift_66);
            icon520.setImageResource(R.drawable.icon_gift_520);
            icon1314.setImageResource(R.drawable.icon_gift_1314_select);
            iconAllIn.setImageResource(R.drawable.icon_gift_all_in);
        } else if (index == -1) {   // All-In
            icon66.setImageResource(R.drawable.icon_gift_66);
            icon520.setImageResource(R.drawable.icon_gift_520);
            icon1314.setImageResource(R.drawable.icon_gift_1314);
            iconAllIn.setImageResource(R.drawable.icon_gift_all_in_select);
        } else {
            icon66.setImageResource(R.drawable.icon_gift_66);
            icon520.setImageResource(R.drawable.icon_gift_520);
            icon1314.setImageResource(R.drawable.icon_gift_1314);
            iconAllIn.setImageResource(R.drawable.icon_gift_all_in);
        }

    }



    @Override
    protected int getLayoutResourceId() {
        return R.layout.room_continues_view;
    }
}
