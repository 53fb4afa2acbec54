/*
 * Binds each prop to a shop_enter_item card with its name, icon, selection highlight, in-use badge
 * and duration, following the same rules as DressChannelAdapter but with no play button.
 * selectedPosition is set from outside, and a redraw applies the highlight.
 */
package com.elvovel.chatroom.chatroom.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.PropsListData;

public class DressEnterAdapter extends BaseQuickAdapter<PropsListData, BaseViewHolder> {

    /**
     * -1 matches no layout position, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    public DressEnterAdapter(Context context) {
        super(R.layout.shop_enter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropsListData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final PropsListData data) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        helper.setText(R.id.title_tv, data.name);
        GlideApp.with(mContext)
                .load(data.iconUrl)
                .dontAnimate()
                .error(R.drawable.icon_avatar_default)
                .into(ivImg);
        // The background is reset on every bind, so a recycled card does not keep an old
        // highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_selected);
        } else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_unselected);
        }
        // Only isUse 1 leaves the badge visible; for any other value the icon is swapped but the
        // view is gone.
        if (data.isUse == 1) {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_dress);
            helper.getView(R.id.iv_is_have).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_have);
            helper.getView(R.id.iv_is_have).setVisibility(View.GONE);
        }

        helper.getView(R.id.tv_day_time).setVisibility(View.GONE);
        // days 0 shows "永久" in the price slot, while a positive count such as 30 shows "30天" in
        // the date slot; the two slots never show together.
        if (data.days == 0) {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_date).setVisibility(View.GONE);
            helper.setText(R.id.tv_price, "永久");
        } else {
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_date, data.days + "天");
        }
    }
}
