/*
 * Renders a person's gifts in item_person_gift. The name is always set. A nonzero count shows a
 * "×n" badge and the normal icon, while a count of zero hides the badge and loads the grey icon.
 * convert routes each item to bindGift.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.PersonGiftBean;

import java.util.List;

public class PersonGiftAdapter extends BaseQuickAdapter<PersonGiftBean.ResultBean, BaseViewHolder> {

    public PersonGiftAdapter(List<PersonGiftBean.ResultBean> data) {
        super(R.layout.item_person_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonGiftBean.ResultBean resultBean) {
        bindGift(helper,resultBean);
    }

    protected void bindGift(BaseViewHolder holder,PersonGiftBean.ResultBean giftBean){
        holder.setText(R.id.item_person_gift_name_tv, giftBean.getGiftName());
        // Any exception from reading the count or loading an image is caught and ignored, leaving
        // the row as far as it had been bound.
        try {
            if (giftBean.getCount() == 0) {

                // setGone with false hides the count view and true shows it, so a zero-count gift
                // has no badge.
                holder.setGone(R.id.item_person_gift_num_tv, false);
                GlideApp.with(mContext)
                        .load(giftBean.getGrayIcon())
                        .placeholder(R.drawable.icon_avatar_default)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.item_person_gift_head_img));
            } else {
                holder.setGone(R.id.item_person_gift_num_tv, true);
                // For example, a count of 3 is shown as "×3".
                holder.setText(R.id.item_person_gift_num_tv, "×" + String.valueOf(giftBean.getCount()));
                GlideApp.with(mContext)
                        .load(giftBean.getIcon())
                        .placeholder(R.drawable.icon_avatar_default)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.item_person_gift_head_img));
            }
        } catch (Exception e) {
        }
    }
}
