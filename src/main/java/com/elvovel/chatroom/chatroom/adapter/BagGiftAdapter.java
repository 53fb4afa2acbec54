/*
 * Binds gift entries into a grid cell, loading each icon into an image view and labelling the cell
 * with the gift name and its bonus count.
 */
package com.elvovel.chatroom.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.GiftData;

import java.util.List;

public class BagGiftAdapter extends CZBaseQucikAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every element of the data list to be a GiftData.ListBean, or a
        // ClassCastException is thrown.
        bindGift(helper, (GiftData.ListBean) item);
    }

    public BagGiftAdapter(List data) {
        super(R.layout.item_bag_grid_gift, data);
    }

    protected void bindGift(BaseViewHolder helper, GiftData.ListBean data) {
        // If the icon fails to load, the default avatar drawable is shown instead.
        GlideApp.with(mContext)
                .load(data.iconUrl)
                .error(R.drawable.icon_avatar_default)
                .into((ImageView) helper.getView(R.id.iv_gift));
        // The label joins the name and bonusNumber with an asterisk: name "Rose" with bonusNumber
        // 3 shows "Rose*3".
        helper.setText(R.id.tv_name, data.name + "*" + data.bonusNumber);

    }
}
