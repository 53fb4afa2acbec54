/*
 * Binds one gift-history record per row: the sender's and receiver's avatars and nicknames, the
 * gift icon and the count. The layout is fixed to item_gift_history_list, so callers pass only the
 * data.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.GiftHistoryBean;

import java.util.List;

public class GiftHistoryListAdapter extends CZBaseQucikAdapter {

    public GiftHistoryListAdapter(List data) {
        super(R.layout.item_gift_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertGiftHistory(holder, (GiftHistoryBean) item);
    }

    protected void convertGiftHistory(BaseViewHolder holder, GiftHistoryBean item) {
        // All three images load as bitmaps with no fade and center crop. DiskCacheStrategy.ALL
        // caches both the source and the transformed image on disk, and the default avatar shows
        // until each image arrives.
        GlideApp.with(mContext).asBitmap()
                .load(item.fromUserHeadImg).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_avatar_default)
                .into((ImageView) holder.getView(R.id.iv_pic));
        GlideApp.with(mContext).asBitmap()
                .load(item.toUserHeadImg).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_avatar_default)
                .into((ImageView) holder.getView(R.id.iv_to_pic));
        holder.setText(R.id.from_name, item.fromUserNickName);
        holder.setText(R.id.to_name, item.toUserNickName);
        // The count gets an x prefix, so a giftNum of 3 displays as x3.
        holder.setText(R.id.tv_gift, "x" + item.giftNum);
        GlideApp.with(mContext).asBitmap()
                .load(item.giftIcon).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_avatar_default)
                .into((ImageView) holder.getView(R.id.iv_gift));


    }
}
