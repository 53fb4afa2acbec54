/*
 * Binds one reward record per row: the sender's nickname, the date, the amount, the avatar and an
 * item image, with each item cast to RewardRecordInfo.ListBean.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RewardRecordInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RewardRecordListAdapter extends CZBaseQucikAdapter {
    public RewardRecordListAdapter(List data) {
        super(R.layout.item_reward_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecordItem(helper, (RewardRecordInfo.ListBean) item);
    }

    protected void bindRecordItem(BaseViewHolder helper, RewardRecordInfo.ListBean bean) {
        CircleImageView head = helper.getView(R.id.ic_userpic);
        helper.setText(R.id.tv_name, bean.nickname).setText(R.id.tv_timer, bean.adate);
        // An amount of exactly "0" is displayed as "1"; any other value, including null, is shown
        // as given.
        if ("0".equals(bean.paymoney)) {
            helper.setText(R.id.tv_money, "1");
        } else {
            helper.setText(R.id.tv_money, bean.paymoney);
        }
        // Failed loads fall back to the default avatar or the icon_pd image. An exception thrown
        // while starting a load is swallowed and skips any load after it.
        try {
            GlideApp.with(mContext).asBitmap().load(bean.imgphoto).dontAnimate().error(R.drawable.icon_avatar_default).into(head);
            GlideApp.with(mContext).asBitmap().load(bean.img).dontAnimate().error(R.mipmap.icon_pd).into((ImageView) helper.getView(R.id.iv_img));
        } catch (Exception ignored) {
        }
    }


}
