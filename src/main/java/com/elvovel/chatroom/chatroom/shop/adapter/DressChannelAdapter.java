/*
 * Binds each prop to a shop_car_item card showing its name, icon, selection highlight, in-use
 * badge and duration, plus a play button that posts the prop's animation URL over EventBus.
 * selectedPosition is public and set from outside, and a redraw moves the highlight.
 */
package com.elvovel.chatroom.chatroom.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.chatroom.event.TitleHolder;
import com.elvovel.chatroom.entity.PropsListData;

import org.greenrobot.eventbus.EventBus;

public class DressChannelAdapter extends BaseQuickAdapter<PropsListData, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no card starts highlighted.
     */
    public int selectedPosition = -1;

    public DressChannelAdapter(Context context) {
        super(R.layout.shop_car_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropsListData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final PropsListData data) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        helper.setText(R.id.title_tv, data.name);
        // Shows the default avatar drawable when the icon fails to load; dontAnimate drops the
        // fade-in.
        GlideApp.with(mContext)
                .load(data.iconUrl)
                .dontAnimate()
                .error(R.drawable.icon_avatar_default)
                .into(ivImg);
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_selected);
        } else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_unselected);
        }
        // Only isUse 1 shows the in-use badge; for any other value the owned icon is set but the
        // view is hidden.
        if (data.isUse == 1) {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_dress);
            helper.getView(R.id.iv_is_have).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_have);
            helper.getView(R.id.iv_is_have).setVisibility(View.GONE);
        }

        // The day-time label is hidden on every card, and the duration goes in tv_price or tv_date
        // instead.
        helper.getView(R.id.tv_day_time).setVisibility(View.GONE);
        // days 0 marks a permanent item, labelled "永久" in the price field; otherwise, e.g. for
        // days 7, tv_date shows "7天".
        if (data.days == 0) {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_date).setVisibility(View.GONE);
            helper.setText(R.id.tv_price, "永久");
        } else {
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_date, data.days + "天");
        }
        // The first row gets the opposite play button setting from every other row.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.iv_play, false);
        } else {
            helper.setGone(R.id.iv_play, true);
        }
        // A new listener is set on every bind because recycled holders get new items; data is
        // final, so a click posts the URL of the item bound last.
        helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new TitleHolder(data.animationUrl));
            }
        });
    }
}
