/*
 * Binds each shop prop to a shop_car_item card showing its name, icon, selection background, owned
 * badge or duration, and price, with a play button that posts the prop's animation URL over
 * EventBus. Unlike the dress adapters it reads isHave rather than isUse, and it uses the shop
 * backgrounds.
 */
package com.elvovel.chatroom.chatroom.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.chatroom.event.TitleHolder;
import com.elvovel.chatroom.entity.PropsListData;

import org.greenrobot.eventbus.EventBus;

public class ShopChannelAdapter extends BaseQuickAdapter<PropsListData, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no card starts highlighted.
     */
    public int selectedPosition = -1;

    public ShopChannelAdapter(Context context) {
        super(R.layout.shop_car_item);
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
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_shop_selected);
        } else {
            helper.setBackgroundRes(R.id.rl_layout, R.drawable.bg_shop_unselected);
        }
        // Owned items show the badge in place of the duration; unowned ones show the duration,
        // "永久" for days 0 or, e.g., "3天" for 3.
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

        // The price always shows as the number followed by "萌币", e.g. 100 becomes "100萌币".
        helper.setText(R.id.tv_price, data.price + "萌币");
        // Set again on each bind, so a recycled card posts the animation URL of the item it now
        // holds.
        helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new TitleHolder(data.animationUrl));
            }
        });
    }
}
