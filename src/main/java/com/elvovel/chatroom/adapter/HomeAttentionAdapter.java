/*
 * Binds room cards showing the name, a heat count in a typeface loaded from assets, the room
 * number, an optional gradient label, a voice-preview player state and a rounded cover. Each bind
 * overwrites the countdownView field with that row's view, so updateCountdown acts on the most
 * recently bound row. voiceTimer is a separate CountDownTimer run by startCountDown and
 * stopCountDown. cancelTimers cancels each timer held in the timers array.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.RoundedCornersTransformation;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

public class HomeAttentionAdapter extends BaseQuickAdapter<HomeChannelListBean.ResultBean, BaseViewHolder> {

    int itemWidth;
    private SparseArray<CountDownTimer> timers;
    private TextView voiceTimeView;
    public CountDownTimer voiceTimer;
    AssetManager assets;
    Typeface typeface;

    public HomeAttentionAdapter(Context context) {
        super(R.layout.item_home_attention);
        int width = DensityUtils.getScreenWidth(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_7_5);
        // Two columns with four 7.5dp paddings: on a 1080 px screen with 20 px padding, (1080 −
        // 80) / 2 = 500.
        itemWidth = (int) ((width - padding * 4) / 2f);
        assets = context.getAssets();
        // The typeface is created once here and reused on every bind.
        typeface = Typeface.createFromAsset(assets, "fonts/DIN-Condensed-Bold-2.ttf");
        timers = new SparseArray<CountDownTimer>();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeChannelListBean.ResultBean item) {
        convertRoom(holder, (HomeChannelListBean.ResultBean) item);
    }

    protected void convertRoom(final BaseViewHolder helper, final HomeChannelListBean.ResultBean item) {

        final TextView timeShow = helper.getView(R.id.item_vioce_time_show);
        LinearLayout countTimeBg = helper.getView(R.id.counttime_lr);
        // This is assigned on every bind, so later calls to updateCountdown use this row's view.
        countdownView = helper.getView(R.id.item_vioce_time);

        // The room number shows getStrutNumber when it is non-empty, and getRoomNo otherwise.
        helper.setText(R.id.title_tv, item.getRoomName())
                .setText(R.id.live_people_tv, item.getHeatTop() + "")
                .setTypeface(R.id.live_people_tv, typeface)
                .setText(R.id.tv_room_id,
                        !TextUtils.isEmpty(item.getStrutNumber()) ? item.getStrutNumber() : item.getRoomNo());
        /***
         * 角标
         */
        final SuperTextView sp_anchor_tags = helper.getView(R.id.tag_tv);
        // A null label hides both the tag and its container; a non-null one shows both again,
        // but empty label text hides the tag.
        if (item.getLable() != null) {//处理服务器下发空角标
            helper.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.anchor_tag_rl).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getLable().getLable())) {
                sp_anchor_tags.setText(String.valueOf(item.getLable().getLable()));
            } else {
                sp_anchor_tags.setVisibility(View.GONE);
            }
            // Both colours must be non-null and non-empty. Color.parseColor throws
            // IllegalArgumentException for text it cannot read as a colour.
            if (item.getLable().getBeginColor() != null && item.getLable().getEndColor() != null
                    && !"".equals(item.getLable().getBeginColor()) && !"".equals(item.getLable().getEndColor())) {
                sp_anchor_tags.setShaderStartColor(Color.parseColor(item.getLable().getBeginColor()));// 开始颜色
                sp_anchor_tags.setShaderEndColor(Color.parseColor(item.getLable().getEndColor()));// 结束颜色
            }
        } else {
            sp_anchor_tags.setVisibility(View.GONE);
            helper.getView(R.id.anchor_tag_rl).setVisibility(View.GONE);
        }
        /**
         * 播放器状态
         */
        if (item.getVoiceUrl() != null) {
            // The pause icon shows while this item is playing, and the play icon otherwise.
            helper.setImageDrawable(R.id.item_voice_player_iv, item.isPlayerStatus() ?
                    mContext.getResources().getDrawable(R.drawable.item_voice_pause_icon) :
                    mContext.getResources().getDrawable(R.drawable.item_voice_player_icon));
            timeShow.setVisibility(View.VISIBLE);
            // The duration gets a trailing double quote, so "15" displays as 15".
            timeShow.setText(item.getVoiceTime() + "\"");
            // Only a playing item with a known duration hides the static label and starts a live
            // countdown of voiceTime seconds, so "15" becomes 15000 ms. Long.parseLong throws
            // NumberFormatException if voiceTime is not a plain integer.
            if (item.isPlayerStatus() && !item.getVoiceTime().equals("")) {/*处理语音播放问题*/
                LogUtil2.d("======== start time " + item.getVoiceTime());
                timeShow.setVisibility(View.GONE);
                new cn.iwgang.countdownview.DynamicConfig.Builder().setSuffixSecond("\"");
                helper.setText(R.id.time_s, "\"");
                updateCountdown(Long.parseLong(item.getVoiceTime()) * 1000);
            }
        }
        /***
         * 图片
         */
        ImageView bg = helper.getView(R.id.image_iv);
        // A w_300 resize parameter is appended to the cover URL, and the corners are rounded with
        // radius 8.
        GlideApp.with(mContext).load(item.getCover() + "?x-oss-process=image/resize,w_300").transform(new RoundedCornersTransformation(mContext, 8)).into(bg);
    }

    public void cancelTimers() {
        // The size is read once, and keyAt maps each index to its key, so every entry is visited
        // and null ones are skipped.
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Detaching is sent to detachHolder, which runs only the base class behaviour and can also
        // be called directly.
        detachHolder((BaseViewHolder) holder);
    }

    public void detachHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 启动定时器
     */
    public void startCountDown(String time, final int status) {

        // A timer is created only when none exists, so call stopCountDown first to restart with a
        // new length. For example, "30" gives a 30000 ms run that ticks every 1000 ms.
        if (voiceTimer == null) {
            voiceTimer = new CountDownTimer(Integer.parseInt(time) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time is shown in whole seconds, truncated: at 29500 ms it shows
                    // 29".
                    long i = millisUntilFinished / 1000;
                    LogUtil2.d("show Time ---" + i + "\"");
                    voiceTimeView.setText(i + "\"");
                }

                @Override
                public void onFinish() {
                }
            };
            voiceTimer.start();
        }

        //建立播放计时器
    }


    /**
     * 关闭定时器
     */
    public void stopCountDown() {
        if (voiceTimer != null) {
            voiceTimer.cancel();
            // Clearing the field lets the next startCountDown create a fresh timer.
            voiceTimer = null;
        }//关闭播放计时器
    }

    public CountdownView countdownView;

    public void updateCountdown(long time) {
        // A positive time in ms starts the countdown; zero or less stops it and shows all zeros.
        if (time > 0) {
            countdownView.start(time);
        } else {
            countdownView.stop();//停止倒计时
            countdownView.allShowZero();
        }

    }
}
