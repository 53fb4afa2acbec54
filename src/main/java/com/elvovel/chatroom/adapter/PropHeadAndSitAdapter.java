/*
 * Each row shows a shop item's name, its price per period and its icon. Icons whose URL ends in
 * .gif play as animations. The scan and buy buttons forward to a PropSelectListener supplied
 * through setListener.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.listener.PropSelectListener;
import com.elvovel.chatroom.entity.PropHeadAndSitBean;

import java.util.List;

//道具商城 头像框  坐骑 适配器
public class PropHeadAndSitAdapter extends CZBaseQucikAdapter<PropHeadAndSitBean.ListBean, BaseViewHolder> {

    /**
     * This must be set before any tap, because the click handlers call it without a null check.
     */
    private PropSelectListener listener;

    public PropHeadAndSitAdapter(int layoutResId, List<PropHeadAndSitBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setListener(PropSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropHeadAndSitBean.ListBean listBean) {
        bindProp(helper,listBean);
    }

    protected void bindProp(BaseViewHolder holder,final PropHeadAndSitBean.ListBean bean){

        holder.setText(R.id.item_prop_name_tv,bean.getName());
        // For example, price 100 and days 7 show "100皮蛋/7天".
        holder.setText(R.id.item_prop_price_tv,bean.getPrice()+"皮蛋"+"/"+bean.getDays()+"天");

        // The check ignores case, so ".GIF" also goes through asGif. getIcon must be non-null.
        if (bean.getIcon().toLowerCase().endsWith(".gif")) {
        GlideApp.with(mContext)
                .asGif()
                .load(bean.getIcon())
                .error(R.drawable.icon_avatar_default)
                .into((ImageView)holder.getView(R.id.item_prop_head_img));
        }else {
            GlideApp.with(mContext)
                    .load(bean.getIcon())
                    .error(R.drawable.icon_avatar_default)
                    .into((ImageView)holder.getView(R.id.item_prop_head_img));
        }

        // New handlers are set on each bind and replace the old ones, so a recycled row always
        // acts on its current bean.
        holder.setOnClickListener(R.id.item_prop_scan_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan passes only the icon URL, while buy passes the whole bean.
                listener.onPropName(bean.getIcon());
            }
        });

        holder.setOnClickListener(R.id.item_prop_buy_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPropSelected(bean);
            }
        });

    }
}
