/*
 * Binds each prop to a shop_channel_item card showing its name, icon, in-use badge, duration and
 * selection background. It follows DressEnterAdapter but switches views through BaseViewHolder's
 * setVisible and setGone helpers, and it sets the selection background last.
 */
package com.elvovel.chatroom.chatroom.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.PropsListData;

public class DressHeadAdapter extends BaseQuickAdapter<PropsListData, BaseViewHolder> {


    /**
     * -1 matches no layout position, so no card starts selected.
     */
    public int selectedPosition = -1;

    public DressHeadAdapter(Context context) {
        super(R.layout.shop_channel_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropsListData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final PropsListData data) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        helper.setText(R.id.title_tv, data.name);
        // Loads the icon with no animation and shows the default avatar on error.
        GlideApp.with(mContext)
                .load(data.iconUrl)
                .dontAnimate()
                .error(R.drawable.icon_avatar_default)
                .into(ivImg);

        // isUse 1 picks the in-use icon; any other value picks the owned icon.
        if (data.isUse == 1) {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_dress);
            helper.setVisible(R.id.iv_is_have, true);
        } else {
            helper.setImageResource(R.id.iv_is_have, R.mipmap.icon_is_have);
            helper.setGone(R.id.iv_is_have, true);
        }
        helper.setGone(R.id.tv_day_time, true);
        // days 0 puts "永久" in the price text; otherwise the count plus "天" goes in the date text,
        // e.g. 15 gives "15天".
        if (data.days == 0) {
            helper.setVisible(R.id.tv_price, true);
            helper.setGone(R.id.tv_date, true);
            helper.setText(R.id.tv_price, "永久");
        } else {
            helper.setGone(R.id.tv_price, true);
            helper.setVisible(R.id.tv_date, true);
            helper.setText(R.id.tv_date, data.days + "天");

        }

        // Set on every bind, so a recycled card drops an old highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_selected);
        } else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_dress_unselected);
        }

    }
}
