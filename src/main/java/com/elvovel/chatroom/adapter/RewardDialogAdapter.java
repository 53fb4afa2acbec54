/*
 * Binds the reward options in a dialog: a title, a count badge, a coin icon and a selected or
 * unselected frame. convert casts each item to RewardEntity.ListBean, and the entry whose id is
 * "1000" gets extra handling for its count badge.
 */
package com.elvovel.chatroom.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RewardEntity;

import java.util.List;

public class RewardDialogAdapter extends CZBaseQucikAdapter {
    public RewardDialogAdapter(List data) {
        super(R.layout.item_reward_dialog,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRewardItem(helper, (RewardEntity.ListBean) item);
    }

    protected void bindRewardItem(BaseViewHolder helper,RewardEntity.ListBean bean){
        // setGone with true shows the view, so the count badge appears only for the entry with id
        // "1000".
        helper.setText(R.id.tv_num, bean.title).setText(R.id.tv_free_count, String.valueOf(bean.num))
                .setGone(R.id.tv_free_count, "1000".equals(bean.id));
        // An exception thrown while starting the icon load is caught and dropped, leaving the
        // view's previous image.
        try {
            Glide.with(mContext).load(bean.icon).into((ImageView) helper.getView(R.id.iv_coin));
        } catch (Exception ignored) {
        }

        if ("1000".equals(bean.id)) {
            // For that entry, a count above zero picks the checked badge background, and zero or
            // less picks the unchecked one.
            helper.setBackgroundRes(R.id.tv_free_count, bean.num > 0 ? R.drawable.shape_free_eggs_checked : R.drawable.shape_free_eggs_unchecked);
        }

        FrameLayout fl = helper.getView(R.id.fl);
        fl.setBackgroundResource(bean.selected ? R.drawable.shape_reward_selected : R.drawable.shape_reward_unselected);

        // Opaque ARGB colours, the first for a selected entry and the second otherwise.
        helper.setTextColor(R.id.tv_num, bean.selected ? 0xffec1f2e : 0xff111111);
    }


    boolean enabled = true;

}
