/*
 * Draws the chat room's mic seats. Each seat gets its look from its numeric state and whether it
 * has a uid, plus a charm badge, an optional head-wear animation, a volume animation and an on-mic
 * clock. One handler, one runnable and one seconds counter serve the clock, so only one seat's
 * TextView ticks at a time. Binding a clocked seat restarts that timer in its view and records the
 * seat in timerBean, so a rebind of the same seat continues the count instead of jumping back to
 * its duration. stopTimer resets the shared clock. Tapping the head-time icon resets hideHeadTime,
 * redraws every seat and sends the seat's uid to RoomManager.
 */
package com.elvovel.chatroom.chatroom.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.media.picker.util.PickerUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.util.StringUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RoomMicAdapter extends BaseQuickAdapter<RoomUserBean, BaseViewHolder> {
    /**
     * Bound to the constructing thread's Looper; every clock tick is posted here.
     */
    Handler handler = new Handler();
    /**
     * Seconds the running clock has counted. tickTimer increments it before each display, so it
     * holds the last value shown.
     */
    int timerSeconds = 0;
    /**
     * The single pending clock tick; null means no clock is running. startTimer, tickTimer and
     * stopTimer all set it to null in their own cases.
     */
    Runnable timerRunnable;
    /** The seat whose clock the shared timer is counting. */
    private RoomUserBean timerBean;
    /**
     * Passed straight to setGone as its visibility flag, so true shows the head-time icon on
     * occupied state 1 and 5 seats, and a tap on that icon sets it back to false.
     */
    public boolean hideHeadTime;
    /** Whether the seats' on-mic clock runs (the room's mic clock messages switch it). */
    public boolean clockEnabled = true;
   private int layoutMode;

    public RoomMicAdapter(List<RoomUserBean> data) {
        super(R.layout.item_room_person, data);
    }

    /** Redraws the seats after a seat's clock state changed. */
    public void refreshClockState() {
        // notifyDataSetChanged rebinds every seat, which also reruns startTimer for a clocked
        // seat, continuing its count because timerBean matches.
        notifyDataSetChanged();
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomUserBean item) {
        RoomUserBean data = item;
        bindMic(helper, data);
    }

    protected void bindMic(BaseViewHolder helper, RoomUserBean bean) {
        CircleImageView image = helper.getView(R.id.iv_pic);
        CircleImageView headTime = helper.getView(R.id.iv_head_time);
        SVGAImageView headWare = helper.getView(R.id.svg_head_ware);
        // Rows are recycled, so the timer and head-time icon are hidden and the mic-open badge
        // made invisible on every bind; each state branch turns back on only what it needs.
        helper.setGone(R.id.tv_timer, false).setGone(R.id.iv_head_time, false).setVisible(R.id.is_open_mic, false);
        // Border goes to zero for every seat, and only the occupied branches restore the 1 dp
        // ring.
        image.setBorderWidth(DensityUtil.dp2px(0));

        // Cases 0, 1, 2, 4 and 5 are handled explicitly, and every other state falls into the
        // default empty-seat layout. Each nickname falls back to getDefaultMicName when blank.
        switch (bean.state) {
            case 0:
                // State 0 hides the avatar and shows the miclock image in the empty-seat slot.
                helper.setGone(R.id.iv_pic, false)
                        .setVisible(R.id.iv_empty_mic, true)
                        .setImageResource(R.id.iv_empty_mic, R.drawable.icon_miclock)
                        .setVisible(R.id.tv_charm, false)
                        .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname);
                break;
            case 1:
                GlideApp.with(mContext)
                        .load(bean.headimage)
                        .dontAnimate()
                        .error(R.drawable.icon_avatar_default)
                        .into(image);
                // State 1 with a user shows avatar, border and charm. Without a user it shows an
                // empty seat whose icon depends on the default seat name.
                if (!StringUtil.isEmpty(bean.uid)) {

                    helper.setGone(R.id.iv_head_time, hideHeadTime)
                            .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname)
                            .setVisible(R.id.iv_pic, true)
                            .setGone(R.id.iv_empty_mic, false)
                            .setVisible(R.id.tv_charm, true);
                    image.setBorderWidth(DensityUtil.dp2px(1));
                    GlideApp
                            .with(mContext)
                            .load(bean.headimage)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.icon_avatar_default)
                            .error(R.drawable.icon_avatar_default).into(image);

                    // The listener is replaced on every bind and captures this seat's bean, so the
                    // uid sent is always that of the seat last bound to the view.
                    headTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideHeadTime = false;
                            notifyDataSetChanged();
                            RoomManager.getInstance().updateRoomAccess(mContext, MyApplication.getInstance().getSysVersion(), bean.uid);
                        }
                    });

                    // Only seats with isClock equal to 1 show and start the clock; others keep
                    // tv_timer hidden from the reset above.
                    if (bean.isClock == 1)
                    {
                        helper.setGone(R.id.tv_timer, true);
                        // If this seat owns the running timer, it restarts from timerSeconds - 1
                        // because the first tick adds one. At 01:05 (65) it restarts at 64 and
                        // shows 01:05 again. A new seat starts from bean.duration, so duration 125
                        // first shows 02:06.
                        startTimer(helper.getView(R.id.tv_timer), bean == timerBean && timerRunnable != null ? timerSeconds - 1 : bean.duration);
                        // Recording the seat lets the next bind recognise it and continue its
                        // count.
                        timerBean = bean;
                    }
                }
                else {
                    // Empty seats have their volume zeroed so the volume animation below stays
                    // off. The boss-seat icon is used when the default seat name equals that
                    // literal, and the empty-user icon otherwise.
                    bean.volume = 0;
                    helper.setGone(R.id.iv_pic, false)
                            .setVisible(R.id.iv_empty_mic, true)
                            .setImageResource(R.id.iv_empty_mic,   bean.getDefaultMicName().equals("老板位")?
                                    R.mipmap.icon_boss_seat:
                                    R.drawable.icon_user_emp)
                            .setVisible(R.id.tv_charm, false)
                            .setVisible(R.id.iv_lottie, false)
                            .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname);
                }
                break;
            case 2:
                // State 2 without a user shows the boss-seat icon; with a user it shows the avatar
                // with a 1 dp border.
                if (StringUtil.isEmpty(bean.uid)) {
                    helper.setGone(R.id.iv_pic, false)
                            .setGone(R.id.iv_empty_mic, true)
                            .setImageResource(R.id.iv_empty_mic, R.mipmap.icon_boss_seat)
                            .setVisible(R.id.tv_charm, false)
                            .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname);
                } else {
                    image.setBorderWidth(DensityUtil.dp2px(1));
                    helper.setGone(R.id.iv_pic, true)
                            .setGone(R.id.iv_empty_mic, false)
                            .setVisible(R.id.tv_charm, true)
                            .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname);
                    GlideApp.with(mContext).load(bean.headimage).dontAnimate().skipMemoryCache(false).placeholder(R.drawable.icon_avatar_default).error(R.drawable.icon_avatar_default).into(image);
                }
                break;
            case 4:
                // State 4 only changes the seat when it has a user, adding the mic-open badge.
                // Without a user the view keeps the reset from the top of this method and whatever
                // else it last showed.
                if (!StringUtil.isEmpty(bean.uid)) {
                    helper.setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname)
                            .setGone(R.id.iv_pic, true)
                            .setGone(R.id.iv_empty_mic, false)
                            .setVisible(R.id.is_open_mic, true)
                            .setVisible(R.id.tv_charm, true);
                    GlideApp
                            .with(mContext)
                            .load(bean.headimage)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.icon_avatar_default)
                            .error(R.drawable.icon_avatar_default).into(image);
                }
                break;
            case 5:
                // State 5 always loads the avatar and shows the mic-open badge, then splits like
                // state 1: an occupied seat gets border, head-time icon and clock, and an empty
                // seat gets the empty-user icon.
                GlideApp
                        .with(mContext)
                        .load(bean.headimage)
                        .dontAnimate()
                        .error(R.drawable.icon_avatar_default)
                        .into(image);
                helper.setVisible(R.id.is_open_mic, true);
                if (!StringUtil.isEmpty(bean.uid)) {
                    image.setBorderWidth(DensityUtil.dp2px(1.0f));
                    helper.setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname)
                            .setGone(R.id.iv_pic, true)
                            .setGone(R.id.iv_empty_mic, false)
                            .setVisible(R.id.tv_charm, true)
                            .setGone(R.id.iv_head_time, hideHeadTime);
                    GlideApp
                            .with(mContext)
                            .load(bean.headimage)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.icon_avatar_default)
                            .error(R.drawable.icon_avatar_default).into(image);

                    headTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideHeadTime = false;
                            notifyDataSetChanged();
                            RoomManager.getInstance().updateRoomAccess(mContext, MyApplication.getInstance().getSysVersion(), bean.uid);
                        }
                    });

                    if (bean.isClock == 1) {
                        helper.setGone(R.id.tv_timer, true);
                        startTimer(helper.getView(R.id.tv_timer), bean == timerBean && timerRunnable != null ? timerSeconds - 1 : bean.duration);
                        timerBean = bean;
                    }
                }else{
                    bean.volume = 0;
                    image.setVisibility(View.GONE);
                    helper.setVisible(R.id.iv_empty_mic, true)
                            .setImageResource(R.id.iv_empty_mic, R.drawable.icon_user_emp)
                            .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname)
                            .setVisible(R.id.tv_charm, false)
                            .setVisible(R.id.iv_lottie, false);
                }
                break;
            default:
                // Unknown states draw an empty seat with the nickname made invisible as well.
                bean.volume = 0;
                image.setVisibility(View.GONE);
                helper.setVisible(R.id.iv_empty_mic, true)
                        .setImageResource(R.id.iv_empty_mic, R.drawable.icon_user_emp)
                        .setText(R.id.tv_nickname, TextUtils.isEmpty(bean.nickname) ? bean.getDefaultMicName() : bean.nickname)
                        .setVisible(R.id.tv_nickname, false)
                        .setVisible(R.id.tv_charm, false);
        }

        // PickerUtil.getFormatNum formats the charm value. Sex 0 selects the icon_m_g badge
        // background, and any other value selects icon_m_b.
        helper.setText(R.id.tv_charm, PickerUtil.getFormatNum(bean.charm)).getView(R.id.tv_charm).setBackgroundResource(bean.sex == 0 ? R.drawable.icon_m_g : R.drawable.icon_m_b);

        // A new head-wear parse starts on every bind that has a URL; a null URL hides the
        // head-wear view.
        if (bean.headwearUrl != null) {
            headWare.setVisibility(View.VISIBLE);
            loadHeadwear(headWare, bean.headwearUrl);
        } else {
            headWare.setVisibility(View.GONE);
        }


        LottieAnimationView volume = helper.getView(R.id.iv_volume);

        // An empty uid or the literal "0" counts as no user. Magic, result, craps and volume
        // fields are reset, and the volume animation is cancelled and removed from layout.
        if (TextUtils.isEmpty(bean.uid) || bean.uid.equals("0")) {
            bean.magicEmId = 0;
            bean.result = -1;
            bean.craps = -1;
            bean.volume = 0;
            volume.cancelAnimation();
            helper.setGone(R.id.iv_volume, false);
        } else {
            // A state 5 seat with a user gets the same reset, so it never shows the volume
            // animation either.
            if (bean.state == 5) {
                bean.craps = -1;
                bean.magicEmId = 0;
                bean.result = -1;
                bean.volume = 0;
                volume.cancelAnimation();
                helper.setGone(R.id.iv_volume, false);
            }
        }

        // Only a positive volume plays volume.json. If it is already animating, the method returns
        // so the running loop is not restarted on every rebind.
        if (bean.volume > 0) {
            boolean anim = volume.isAnimating();
            if (anim) {
                return;
            }
            volume.setVisibility(View.VISIBLE);
            volume.setAnimation("volume.json");
            volume.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            volume.playAnimation();
        } else {
            // INVISIBLE rather than GONE keeps the volume view's space in the layout while hidden.
            volume.cancelAnimation();
            volume.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Each call builds its own SVGAParser and parses the URL asynchronously. On success the
     * drawable is set and animation starts with the parser's default looping; on error the view is
     * left as bindMic set it.
     */
    private void loadHeadwear(SVGAImageView svgHeadWare, String headwearUrl) {

        SVGAParser parser = new SVGAParser(mContext);
        URL urlHead = null;
        try {
            urlHead = new URL(headwearUrl);
        } catch (MalformedURLException e) {
            // A malformed URL is logged and urlHead stays null when passed to parse.
            e.printStackTrace();
        }
        parser.parse(urlHead, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgHeadWare == null) return;
                svgHeadWare.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgHeadWare.setImageDrawable(drawable);
                svgHeadWare.startAnimation();
            }

            @Override
            public void onError() {

            }
        });

    }
    /**
     * Sets the start count, then removes any earlier tick so at most one clock runs. Posting with
     * a delay of 0 runs the first tick on the handler's next turn, which displays progress + 1.
     */
    private void startTimer(final TextView tv, int progress) {
        timerSeconds = progress;
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        timerRunnable = () -> {
            tickTimer(tv);
        };
        handler.postDelayed(timerRunnable, 0);
    }
    private void tickTimer(TextView tv) {
        // A null or not-visible timer view ends the clock, and clearing timerRunnable makes the
        // next bind of that seat start again from bean.duration.
        if (tv == null || tv.getVisibility() != View.VISIBLE) {
            timerRunnable = null;
            return;
        }
        timerSeconds = timerSeconds + 1;
        // Minutes and seconds are zero-padded to at least two digits. For example, 125 seconds
        // gives "02" and "05", so "02:05". Past 99 minutes the minutes grow wider: 6000 seconds
        // shows "100:00".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String mins = decimalFormat.format(timerSeconds / 60);
        String secs = decimalFormat.format(timerSeconds % 60);
        if (tv != null)
            tv.setText(mins + ":" + secs);
        assert tv != null;
        tv.setVisibility(View.VISIBLE);
        // Reschedules itself every second until stopTimer removes the callback or the timer view is
        // hidden, so the clock keeps running while the view is shown.
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Cancels any pending tick and zeroes the count. timerBean is kept, but with timerRunnable
     * null the next clocked bind starts from that seat's duration.
     */
    public void stopTimer() {
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
        timerSeconds = 0;
    }
}
