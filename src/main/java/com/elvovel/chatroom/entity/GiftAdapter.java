/*
 * Grid adapter that binds each GiftData.ListBean into an item_grid_gift cell: icon, name, price,
 * free count, and a selected or unselected background. The adapter does not keep the selected gift
 * itself but reads MyApplication.giftData on every bind. For a match it stores the bound holder
 * and id in selectHelper and selectGiftId, so clearSelection can reset that cell later.
 * MyApplication playMode switches the cell between a backpack look, with expiry days and stock
 * count, and a price look.
 */
package com.elvovel.chatroom.entity;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;

import java.util.List;

public class GiftAdapter extends CZBaseQucikAdapter<GiftData.ListBean, BaseViewHolder> {

    public BaseViewHolder selectHelper;
    public long selectGiftId;//选中礼物的ID

    public GiftAdapter(List<GiftData.ListBean> mDatas) {
        super(R.layout.item_grid_gift, mDatas);
    }

    /**
     * Looks up a mipmap drawable by resource name in the app's own package and decodes it to a
     * Bitmap.
     */
    public Bitmap getRes(String name) {
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        int resID = mContext.getResources().getIdentifier(name, "mipmap", appInfo.packageName);

        return BitmapFactory.decodeResource(mContext.getResources(), resID);

    }


    @Override
    protected void convert(final BaseViewHolder helper, GiftData.ListBean item) {

        GlideApp.with(mContext).load(item.iconUrl).centerCrop().into((ImageView) helper.getView(R.id.iv_gift));
        // setGone(id, visible) shows the view when true, so free_num 0 hides the xN free label and
        // is_special 0 hides the special badge.
        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_price, item.price + "萌币")
                .setText(R.id.tv_free_count, "x" + item.free_num)
                .setGone(R.id.tv_free_count, item.free_num == 0 ? false : true)
                .setGone(R.id.iv_special, item.is_special == 0 ? false : true);

        // Recomputed on each bind by comparing ids; when MyApplication.giftData is null, every
        // cell binds as unchecked.
        item.checked = MyApplication.giftData != null && MyApplication.giftData.id == item.id;
        if (item.checked) {
            helper.setBackgroundRes(R.id.fl, R.drawable.shape_gift_checked);
            selectHelper = helper;
            selectGiftId = item.id;
            //选中状态
            GlideApp.with(mContext).load(item.iconUrl).into((ImageView) helper.getView(R.id.iv_gift));

        } else {
            GlideApp.with(mContext).load(item.iconUrl).into((ImageView) helper.getView(R.id.iv_gift));

            helper.setBackgroundRes(R.id.fl, R.drawable.shape_gift_unchecked);
        }
        if (MyApplication.getInstance().playMode == 0) {
            helper.setGone(R.id.layout_money, false);
            helper.setGone(R.id.ll_day, true);
            helper.setGone(R.id.gift_num, true);
            helper.setGone(R.id.tv_bag_price, true);
            helper.setText(R.id.tv_day, item.expireDay + "天");
            helper.setBackgroundRes(R.id.gift_num, R.drawable.bg_gift_long_num);
            helper.setText(R.id.tv_bag_price, item.price + mContext.getResources().getString(R.string.mb_name));
            // Counts are capped for display: giftNum 99999 shows x99999, while 100000 shows
            // x99999+.
            if (item.giftNum <= 99999) {
                helper.setText(R.id.gift_num, "x" + item.giftNum);
            } else {
                helper.setText(R.id.gift_num, "x99999+");
            }
        } else {
            helper.setGone(R.id.layout_money, true);
            helper.setGone(R.id.tv_bag_price, false);
            helper.setGone(R.id.gift_num, false);
            helper.setText(R.id.tv_day, "");
            helper.setText(R.id.gift_num, String.valueOf(0));
        }

        // Runs after both branches, so ll_day ends hidden even in playMode 0, where it was just
        // shown.
        helper.setGone(R.id.ll_day, false);

    }

    /**
     * Only the last recorded holder is reset: its background returns to unchecked and iv_checked
     * is hidden, while selectGiftId keeps its value.
     */
    public void clearSelection() {
        if (selectHelper != null) {
            selectHelper.setBackgroundRes(R.id.fl, R.drawable.shape_gift_unchecked)
                    .setGone(R.id.iv_checked, false);

        }
    }

}
