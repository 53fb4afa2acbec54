/*
 * Binds room cards for a two-column grid. The cover view is first sized to a half-width cell with
 * a fixed aspect ratio. Then the name, a heat count in a typeface loaded from assets, an optional
 * gradient label and a rounded cover image are filled in. Elements arrive typed as
 * HomeChannelListBean.ResultBean through the generic base, and each bind overwrites countdownView
 * with the current row's view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.util.RoundedCornersTransformation;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

public class HomeBaseTopAdapter extends BaseQuickAdapter<HomeChannelListBean.ResultBean, BaseViewHolder> {

    int itemWidth;
    private SparseArray<CountDownTimer> timers;
    private TextView timeView;
    public CountDownTimer voiceTimer;
    AssetManager assets;
    Typeface typeface;

    public HomeBaseTopAdapter(Context context) {
        super(R.layout.item_home_top);
        int width = DensityUtils.getScreenWidth(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_7_5);
        // Two columns with four 7.5dp gaps: on a 1080 px screen with 20 px padding, each cell is
        // (1080 − 80) / 2 = 500 px wide.
        itemWidth = (int) ((width - padding * 4) / 2F);
        assets = context.getAssets();
        typeface = Typeface.createFromAsset(assets, "fonts/DIN-Condensed-Bold-2.ttf");
        timers = new SparseArray<CountDownTimer>();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeChannelListBean.ResultBean item) {
        convertTopRoom(holder, (HomeChannelListBean.ResultBean) item);
    }

    protected void convertTopRoom(final BaseViewHolder holder, final HomeChannelListBean.ResultBean item) {
        final ImageView countTimeBg = holder.getView(R.id.image_iv);
        countdownView = holder.getView(R.id.item_vioce_time);
        // This cast holds only while image_iv's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countTimeBg.getLayoutParams();
        holder.setText(R.id.title_tv, item.getRoomName());
        layoutParams.width = itemWidth;
        // Height is about 0.85 of the width, so a 500 px wide cell is 427 px tall after
        // truncation.
        layoutParams.height = (int) (itemWidth * 0.854546F);
        countTimeBg.setLayoutParams(layoutParams);
        final SuperTextView anchor_tags_status = holder.getView(R.id.anchor_tags_status);
        holder.setText(R.id.live_people_tv, item.getHeatTop() + "");
        holder.setTypeface(R.id.live_people_tv, typeface);
        /***
         * 角标
         */
        final SuperTextView sp_anchor_tags = holder.getView(R.id.tag_tv);
        // The tag is made visible, then hidden again when the label is missing or has no text.
        holder.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
        if (item.getLable() != null && !TextUtils.isEmpty(item.getLable().getLable()))
            sp_anchor_tags.setText(item.getLable().getLable());
        else
            sp_anchor_tags.setVisibility(View.GONE);
        // Both gradient colours must be non-empty. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (item.getLable() != null && !TextUtils.isEmpty(item.getLable().getBeginColor()) && !TextUtils.isEmpty(item.getLable().getEndColor())) {
            sp_anchor_tags.setShaderStartColor(Color.parseColor(item.getLable().getBeginColor()));// 开始颜色
            sp_anchor_tags.setShaderEndColor(Color.parseColor(item.getLable().getEndColor()));// 结束颜色
        }

        ImageView bg = holder.getView(R.id.image_iv);
        // This is the same view that was sized above as countTimeBg. It loads with a w_300 resize
        // parameter and corners rounded at radius 8.
        GlideApp.with(mContext).load(item.getCover() + "?x-oss-process=image/resize,w_300").transform(new RoundedCornersTransformation(mContext, 8)).into(bg);

    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Detaching runs only the base class behaviour, through detachHolder, which can also be
        // called directly.
        detachHolder((BaseViewHolder) holder);
    }

    public void detachHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public CountdownView countdownView;
}
