/*
 * Binds a ranked reward list row by row: a rank marker, the avatar border colour, nickname, amount
 * and two images. The rank comes from the row's layout position, so the order of the data list is
 * the ranking shown.
 */
package com.elvovel.chatroom.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RewardListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RewardListAdapter extends CZBaseQucikAdapter {
    public RewardListAdapter(List data) {
        super(R.layout.item_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRankItem(helper, (RewardListInfo.ListBean) item);
    }

    protected void bindRankItem(BaseViewHolder helper, RewardListInfo.ListBean bean) {
        CircleImageView head = helper.getView(R.id.ic_userpic);
        // Positions 0 to 2 show a medal image and hide the number, each with its own border
        // colour. The flag is made visible again here because a recycled row may have hidden it.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.iv_flag, true);
            helper.setGone(R.id.tv_num, false);
            head.setBorderColor(Color.parseColor("#FDC940"));
            helper.setImageResource(R.id.iv_flag, R.mipmap.ic_no1);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setGone(R.id.iv_flag, true);
            helper.setGone(R.id.tv_num, false);
            head.setBorderColor(Color.parseColor("#DEDBDC"));
            helper.setImageResource(R.id.iv_flag, R.mipmap.ic_no2);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setGone(R.id.iv_flag, true);
            helper.setGone(R.id.tv_num, false);
            head.setBorderColor(Color.parseColor("#FFC879"));
            helper.setImageResource(R.id.iv_flag, R.mipmap.ic_no3);
        } else {
            head.setBorderColor(Color.parseColor("#c6c6c6"));
            // Later rows show a one-based number instead of a medal, so position 3 displays "4".
            helper.setText(R.id.tv_num, String.valueOf(helper.getLayoutPosition() + 1));
            helper.setGone(R.id.iv_flag, false);
            helper.setGone(R.id.tv_num, true);
        }

        // tv_money is shown unless paymoney is exactly the string "0".
        helper.setText(R.id.tv_name, bean.nickname).setText(R.id.tv_money, bean.paymoney).setGone(R.id.tv_money, !"0".equals(bean.paymoney));

        // Exceptions from starting either load are swallowed. If the first load throws, the second
        // image is not loaded at all.
        try {
            GlideApp.with(mContext).asBitmap().load(bean.imgphoto).dontAnimate().error(R.drawable.icon_avatar_default).into(head);
            GlideApp.with(mContext).asBitmap().load(bean.img).dontAnimate().error(R.mipmap.icon_pd).into((ImageView) helper.getView(R.id.iv_img));
        } catch (Exception ignored) {
        }
    }

}
