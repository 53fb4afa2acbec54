/*
 * Binds recommended-room cards in a two-column list: a sized cover, a lock badge, the room name,
 * an optional tag, a heat count and an optional voice clip with play state and countdown. Card
 * width and the number font are computed once in the constructor and reused for every row.
 * bindHotItem stores the row's countdown view in a shared field, and startCountdown acts on
 * whichever view that field last received, so a bind must come before each countdown call.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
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

public class RecommendHotListAdapter extends BaseQuickAdapter<HomeChannelListBean.ResultBean, BaseViewHolder> {
  int itemWidth;
  AssetManager assetManager;

  Typeface typeface;
  /**
   * Replaced on each bind with that row's countdown view, so it refers to the most recently bound
   * row.
   */
  public CountdownView countdownView;
  public CountDownTimer countDownTimer;

  public RecommendHotListAdapter(Context context) {
    super(R.layout.recomend_hot_list_item);
    // Screen width minus four dp_7_5 gaps, halved: with a 1080 px screen and a 22 px gap, (1080 -
    // 88) / 2 = 496 px.
    itemWidth = (int) ((DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_7_5) * 4) / 2f);
    assetManager = context.getAssets();
    // Loaded once here and reused by every bind; createFromAsset throws if the font asset cannot
    // be read.
    typeface = Typeface.createFromAsset(assetManager, "fonts/DIN-Condensed-Bold-2.ttf");
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeChannelListBean.ResultBean item) {
    bindHotItem(helper, (HomeChannelListBean.ResultBean) item);
  }

  protected void bindHotItem(BaseViewHolder helper, HomeChannelListBean.ResultBean bean) {
    ImageView imageIv = helper.getView(R.id.image_iv);
    CardView shadowView = helper.getView(R.id.shadow_view);
    RelativeLayout passwordRl = helper.getView(R.id.password_rl);
    TextView timeTv = helper.getView(R.id.item_vioce_time_show);
    LinearLayout counttimeLr = helper.getView(R.id.counttime_lr);
    countdownView = helper.getView(R.id.item_vioce_time);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageIv.getLayoutParams();
    layoutParams.width = itemWidth;
    // Height follows width by a fixed factor, so a 496 px width gives 423 px after truncation.
    layoutParams.height = (int) (itemWidth * 0.854546f);
    imageIv.setLayoutParams(layoutParams);

    // An isLock of 1 shows the lock overlay, and any other value hides it.
    passwordRl.setVisibility(bean.getIsLock() == 1 ? View.VISIBLE : View.GONE);
    helper.setText(R.id.anchor_nick_tv, bean.getRoomName());
    SuperTextView anchorTagsStatus = helper.getView(R.id.anchor_tags_status);
    helper.setTypeface(R.id.line_people_tv, typeface);
    // With a label object present the tag is shown, but it is hidden again unless its text and
    // both gradient colours are non-empty. Color.parseColor throws on a malformed colour string.
    if (bean.getLable() != null) {
      anchorTagsStatus.setVisibility(View.VISIBLE);
      if (bean.getLable().getLable() != null && !"".equals(bean.getLable().getLable())) {
        anchorTagsStatus.setText("" + bean.getLable().getLable());
      } else {
        anchorTagsStatus.setVisibility(View.GONE);
      }
      if (bean.getLable().getBeginColor() != null && bean.getLable().getEndColor() != null && !"".equals(bean.getLable().getBeginColor()) && !"".equals(bean.getLable().getEndColor())) {
        anchorTagsStatus.setShaderStartColor(Color.parseColor(bean.getLable().getBeginColor()));
        anchorTagsStatus.setShaderEndColor(Color.parseColor(bean.getLable().getEndColor()));
      } else {
        anchorTagsStatus.setVisibility(View.GONE);
      }
    } else {
      anchorTagsStatus.setVisibility(View.GONE);
    }

    // A null voice URL hides the voice area. Otherwise the icon shows pause while playing and play
    // when not, and taps on the area reach the adapter's child-click listener.
    if (bean.getVoiceUrl() != null) {
      helper.setImageDrawable(R.id.item_voice_player_iv, bean.isPlayerStatus() ? mContext.getResources().getDrawable(R.drawable.item_voice_pause_icon) : mContext.getResources().getDrawable(R.drawable.item_voice_player_icon));
      helper.setVisible(R.id.item_voice_rl, true);
      helper.addOnClickListener(R.id.item_voice_rl);
      timeTv.setVisibility(View.VISIBLE);
      counttimeLr.setVisibility(View.GONE);
      timeTv.setText(bean.getVoiceTime() + "\"");
      // While playing, the static text is swapped for the countdown. The voice time must then be
      // non-null and a whole number of seconds, since Long.parseLong throws otherwise; "15" starts
      // a 15000 ms countdown.
      if (bean.isPlayerStatus() && !bean.getVoiceTime().equals("")) {
        LogUtil2.debug("======== start time " + bean.getVoiceTime());
        timeTv.setVisibility(View.GONE);
        counttimeLr.setVisibility(View.VISIBLE);
        new cn.iwgang.countdownview.DynamicConfig.Builder().setSuffixSecond("\"");
        helper.setText(R.id.time_s, "\"");
        startCountdown(Long.parseLong(bean.getVoiceTime()) * 1000L);
      }
    } else {
      helper.setVisible(R.id.item_voice_rl, false);
    }
    helper.setText(R.id.line_people_tv, bean.getHeatTop() + "");

    // Appends an image-resize query asking for width 300 to the cover URL before loading it.
    GlideApp.with(mContext).load(bean.getCover() + "?x-oss-process=image/resize,w_300").into(imageIv);

  }

  /**
   * Works on the shared countdownView from the last bind. A positive duration in ms starts it,
   * while zero or less stops it and shows all zeros.
   */
  public void startCountdown(long timeLong) {
    if (timeLong > 0) {
      countdownView.start(timeLong);
    } else {
      countdownView.stop();
      countdownView.allShowZero();
    }
  }

}
