/*
 * Binds hot-tab room entries into a two-column grid of cards. Each card is sized from the screen
 * width and shows the room name, the heat count in a bundled font, a gradient label tag, a room ID
 * and, for rooms with a voice clip, a play control with a countdown of the clip length. The
 * constructor loads the font and computes the card width once, and convert hands each row to
 * bindRoomItem. There are two countdown paths: updateCountdown drives the CountdownView that the
 * latest bind stored in the shared countdownView field, while startCountdown and stopCountdown
 * manage the single CountDownTimer held in voiceTimer. startCountdown does nothing until
 * stopCountdown has cleared that timer.
 */
package com.elvovel.chatroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

/**
 * 主页 -- 热门TAB
 */

public class HomeHotAdapter extends BaseQuickAdapter<HomeChannelListBean.ResultBean, BaseViewHolder> {
    /**
     * Created once from the assets in the constructor and applied to the heat count on every bind.
     */
    Typeface typeface;
    AssetManager assetManager; //资源管理器
    /**
     * Pixel width of one card, computed once, so it does not follow later changes in screen width.
     */
    int itemWidth;
    /**
     * Keyed timers that cancelAllTimers walks over; entries stay in the array after they are
     * cancelled.
     */
    private SparseArray<CountDownTimer> timers;
    private TextView timeTextView;


    /**
     * Holds at most one clip timer; while it is non-null, startCountdown is a no-op.
     */
    public CountDownTimer voiceTimer=null;

    /**
     * Overwritten on every bind with that holder's countdown view, so it always refers to the most
     * recently bound row, and updateCountdown acts on that row.
     */
    public CountdownView  countdownView;




    public HomeHotAdapter(Context context) {
        super(R.layout.item_home_hot);
        // Screen width minus four 7.5dp gaps, halved; for example, if the gap resolves to 22px on
        // a 1080px screen, (1080 - 88) / 2 = 496.
        this.itemWidth = (int) ((DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_7_5) * 4) / 2f);
        //获取自定义字体
        assetManager = context.getAssets();
        typeface = Typeface.createFromAsset(assetManager, "fonts/DIN-Condensed-Bold-2.ttf");
        timers = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChannelListBean.ResultBean item) {
        HomeHotAdapter.this.bindRoomItem(helper, item);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Calls the base adapter's detach handling directly through detachHolder.
        this.detachHolder(holder);
    }





    /**
     * 主页 -- 热门TAB 适配器绑定
     */
    @SuppressLint("SetTextI18n")
    protected void bindRoomItem(final BaseViewHolder holder, HomeChannelListBean.ResultBean item) {
        ImageView imageView = holder.getView(R.id.image_iv);
        TextView textView = holder.getView(R.id.item_vioce_time_show);
        LinearLayout countTime=   holder.getView(R.id.counttime_lr);
         countdownView=holder.getView(R.id.item_vioce_time);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        holder.setText(R.id.title_tv, item.getRoomName());
        layoutParams.width = itemWidth;
        // The image keeps a fixed aspect ratio of about 0.85; for example, a width of 496 gives
        // 423.85, which the int cast truncates to 423.
        layoutParams.height = (int) (itemWidth * 0.854546f);
        imageView.setLayoutParams(layoutParams);
        SuperTextView anchorTagsStatus = (SuperTextView) holder.getView(R.id.anchor_tags_status);
        holder.setText(R.id.live_people_tv, String.valueOf(item.getHeatTop()))
                .setTypeface(R.id.live_people_tv, typeface)
                .setVisible(R.id.iv_hot_top, item.isShowTopFlag());
        ImageView goodNumber = holder.getView(R.id.iv_good_number);


        //房间标签
        SuperTextView superTextView = (SuperTextView) holder.getView(R.id.tag_tv);
        // A null label hides both the tag and its container; views are made visible again here
        // because recycled holders may still be GONE from an earlier row.
        if (item.getLable() != null) {
            holder.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.anchor_tag_rl).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getLable().getLable())) {
                superTextView.setText(item.getLable().getLable());
            } else {
                // Empty label text hides only the tag, while its container stays visible.
                superTextView.setVisibility(View.GONE);
            }
            // The gradient is applied only when both colors are non-empty; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (item.getLable().getBeginColor() != null && item.getLable().getEndColor() != null && !"".equals(item.getLable().getBeginColor()) && !"".equals(item.getLable().getEndColor())) {
                superTextView.setShaderStartColor(Color.parseColor(item.getLable().getBeginColor()));
                superTextView.setShaderEndColor(Color.parseColor(item.getLable().getEndColor()));
            }
        } else {
            superTextView.setVisibility(View.GONE);
            holder.getView(R.id.anchor_tag_rl).setVisibility(View.GONE);
        }
        //优选-展示  优选图标
        if (item.getStrutNumber() != null && !item.getStrutNumber().equals("")) {
            goodNumber.setVisibility(View.VISIBLE);
            holder.setText(R.id.count_tv, "ID : " + item.getStrutNumber());
        } else {
            goodNumber.setVisibility(View.GONE);
            holder.setText(R.id.count_tv, "ID : " + item.getRoomNo());
        }

        // 热门TAB--语音房间
        if (item.getVoiceUrl() != null) {
            // Shows the pause icon while playing and the play icon otherwise; the region is
            // registered as a child click, so the adapter's child-click listener receives taps on
            // it.
            holder.setImageDrawable(R.id.item_voice_player_iv, item.isPlayerStatus() ? mContext.getResources().getDrawable(R.drawable.item_voice_pause_icon):mContext.getResources().getDrawable(R.drawable.item_voice_player_icon));
            holder.setVisible(R.id.item_voice_rl, true);
            holder.addOnClickListener(R.id.item_voice_rl);
            textView.setVisibility(View.VISIBLE);
            countTime.setVisibility(View.GONE);
            // Static clip length, for example "15" is shown as 15".
            textView.setText(  item.getVoiceTime() + "\"");



            // While playing, the static text is swapped for the countdown view, which starts from
            // the clip length in milliseconds; "15" becomes 15000, and a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            if (item.isPlayerStatus()) {
                if(!item.getVoiceTime().equals("")){
                    LogUtil2.d("======== start time "+item.getVoiceTime());
                    textView.setVisibility(View.GONE);
                    countTime.setVisibility(View.VISIBLE);

                   new cn.iwgang.countdownview.DynamicConfig.Builder().setSuffixSecond("\"");
                   holder.setText(R.id.time_s,"\"");
                  updateCountdown(Long.parseLong(item.getVoiceTime())*1000);
                }

            }


        } else {
            // With no voice URL, the whole voice region is hidden.
            holder.setVisible(R.id.item_voice_rl, false);
        }
        imageView = holder.getView(R.id.image_iv);
            // The query appended to the cover URL asks the image server for a version 300px wide.
            GlideApp.with(mContext).load(item.getCover() + "?x-oss-process=image/resize,w_300").into(imageView);
    }

    /**
     * Cancels each stored timer but leaves it in the array.
     */
    public void cancelAllTimers() {
        int n = timers.size();
        for (int i = 0; i < n; i++) {
            int k = timers.keyAt(i);
            CountDownTimer v = timers.get(k);
            if (v != null) {
                v.cancel();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {

        super.onViewAttachedToWindow((BaseViewHolder) holder);
    }

    /**
     * Forwards straight to the base adapter's detach handling.
     */
    public void detachHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow((BaseViewHolder) holder);
    }

    /**
     * Counts down vioceTime seconds in 1-second ticks; onTick turns the remaining milliseconds
     * into whole seconds, e.g. 14999 becomes 14, and writes 14" into timeTextView.
     * Integer.parseInt throws on non-numeric text.
     */
    public void startCountdown(final String vioceTime,final int adapterPosition) {

        if(voiceTimer==null){

            voiceTimer = new CountDownTimer(Integer.parseInt(vioceTime) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    millisUntilFinished = millisUntilFinished / 1000;
                    LogUtil2.d("show Time " + "---" + millisUntilFinished + "\"");

                        timeTextView.setText(millisUntilFinished + "\"");
                }


                @Override
                public void onFinish() {


                }

            };

            voiceTimer.start();
        }




    }
    /**
     * Clearing the field after cancel lets the next startCountdown build a fresh timer.
     */
    public void stopCountdown() {
        if(voiceTimer!=null){
            voiceTimer.cancel();
            voiceTimer=null;
        }

    }
    /**
     * A positive millisecond value starts the current countdownView; zero or a negative value
     * stops it and shows all zeros.
     */
    public void updateCountdown(long time){

        if (time > 0) {
            countdownView.start(time);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }

    }





}
