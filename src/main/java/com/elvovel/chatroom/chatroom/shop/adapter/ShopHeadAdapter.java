/*
 * Binds each shop prop to a shop_channel_item card with its name, icon, owned badge or duration,
 * price and selection background. ShopHeadFragment sets selectedPosition on click and sets isHave
 * when a UrlHolder event names the item's id. It matches ShopChannelAdapter but has no play
 * button.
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

public class ShopHeadAdapter extends BaseQuickAdapter<PropsListData, BaseViewHolder> {


    /**
     * -1 matches no layout position, so no card starts selected.
     */
    public int selectedPosition = -1;

    public ShopHeadAdapter(Context context) {
        super(R.layout.shop_channel_item);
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
        // isHave 1 shows the badge and hides the duration; otherwise days 0 reads "永久" and, e.g.,
        // 30 reads "30天".
        if (data.isHave == 1) {
            helper.getView(R.id.iv_is_have).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_day_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_is_have).setVisibility(View.GONE);
            helper.getView(R.id.tv_day_time).setVisibility(View.VISIBLE);
            if (data.days == 0) {
                helper.setText(R.id.tv_day_time, "永久");
            } else {
                helper.setText(R.id.tv_day_time, data.days + "天");
            }
        }

        helper.setText(R.id.tv_price, data.price + "萌币");
        // Reset on every bind, so a recycled card loses an old highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_shop_selected);
        } else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_shop_unselected);
        }

    }
}
