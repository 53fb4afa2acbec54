/*
 * Binds room cards with the same fields as HomeAttentionAdapter, but without voice playback: name,
 * heat count in a typeface loaded from assets, room number, an optional gradient label, and a
 * cover with a w_300 resize parameter and rounded corners. The adapter is raw-typed, so convert
 * casts each element to HomeChannelListBean.ResultBean. Attach and detach callbacks that arrive as
 * RecyclerView.ViewHolder are cast and routed to the BaseViewHolder paths, which call the base
 * class.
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
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.util.RoundedCornersTransformation;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

public class HomeBaseBottomAdapter extends BaseQuickAdapter {

    int itemWidth;
    AssetManager assets;
    Typeface typeface;

    public HomeBaseBottomAdapter(Context context) {
        super(R.layout.item_home_bottom);
        int width = DensityUtils.getScreenWidth(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_7_5);
        itemWidth = (int) ((width - padding * 4) / 2f);
        assets = context.getAssets();
        typeface = Typeface.createFromAsset(assets, "fonts/DIN-Condensed-Bold-2.ttf");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertBottomRoom(holder, (HomeChannelListBean.ResultBean) item);
    }

    protected void convertBottomRoom(final BaseViewHolder holder, final HomeChannelListBean.ResultBean item) {

        // Each bind overwrites countdownView with this row's view.
        countdownView = holder.getView(R.id.item_vioce_time);
        // The room number falls back to getRoomNo when getStrutNumber is empty.
        holder.setText(R.id.title_tv, item.getRoomName())
                .setText(R.id.live_people_tv, item.getHeatTop() + "")
                .setTypeface(R.id.live_people_tv, typeface)
                .setText(R.id.tv_room_id,
                        !TextUtils.isEmpty(item.getStrutNumber()) ? item.getStrutNumber() : item.getRoomNo());
        /**
         * 角标
         */
        final ImageView bgView = holder.getView(R.id.image_iv);
        // The tag is looked up once and then reused for its text, visibility and gradient below.
        final SuperTextView sp_anchor_tags = holder.getView(R.id.tag_tv);
        /**
         * 状态
         */
        holder.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
        // As in the followed list, the label may be null, so it is checked before use; a missing
        // label or empty text hides the tag.
        if (item.getLable() != null && !TextUtils.isEmpty(item.getLable().getLable()))
            sp_anchor_tags.setText(item.getLable().getLable());
        else
            sp_anchor_tags.setVisibility(View.GONE);
        // Gradient colours apply only when both are non-empty; otherwise the tag's colours are
        // left unchanged. Color.parseColor throws IllegalArgumentException on colour text it
        // cannot read.
        if (item.getLable() != null && !TextUtils.isEmpty(item.getLable().getBeginColor()) && !TextUtils.isEmpty(item.getLable().getEndColor())) {
            sp_anchor_tags.setShaderStartColor(Color.parseColor(item.getLable().getBeginColor()));// 开始颜色
            sp_anchor_tags.setShaderEndColor(Color.parseColor(item.getLable().getEndColor()));// 结束颜色
        }
        /***
         * 图片
         */
        GlideApp.with(mContext).load(item.getCover() + "?x-oss-process=image/resize,w_300").transform(new RoundedCornersTransformation(mContext, 8)).into(bgView);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Runs only the base class attach behaviour, and the RecyclerView.ViewHolder overload
        // below forwards into it.
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The holder is cast to BaseViewHolder, so every holder this adapter receives must be one.
        onViewAttachedToWindow((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detaching goes through detachHolder, which only calls the base class.
        detachHolder((BaseViewHolder) holder);
    }

    public void detachHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public CountDownTimer voiceTimer;
    public CountdownView countdownView;

}
