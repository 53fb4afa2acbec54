/*
 * Binds recharge options. Each row shows the amount with the currency-name string resource
 * appended, the price with a yuan suffix, and a background chosen by the item's selection flag.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.WalletEntity;

import java.util.List;

public class WalletAdapter extends CZBaseQucikAdapter<WalletEntity.ListBean, BaseViewHolder> {

    Context context;

    public WalletAdapter(int layoutResId, List<WalletEntity.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletEntity.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, WalletEntity.ListBean item) {

        helper.setText(R.id.tv_price, item.paopao + context.getResources().getString(R.string.mb_name))
                .setText(R.id.tv_rmb_price, item.amount + "元");

        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection look.
        if (item.is_select)
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.recharge_select_bg_icon);
        else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.shape_trans_stroke_gray_bg);
        }

    }

}
