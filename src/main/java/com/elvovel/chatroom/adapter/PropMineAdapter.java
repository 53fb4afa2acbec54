/*
 * Each row shows one owned item: its name, an expiry date formatted from end_time, a use-toggle
 * label and a GIF or static icon. The scan and use buttons forward to an OnItemListener supplied
 * through setListener, which must be set before any tap.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.listener.OnItemListener;
import com.elvovel.chatroom.entity.PropMineBean;
import com.elvovel.chatroom.util.TimeFormatUtils;

import java.util.List;

/**
 * 我的道具页面
 */
public class PropMineAdapter extends CZBaseQucikAdapter<PropMineBean.ListBean, BaseViewHolder> {

    private OnItemListener listener;

    public PropMineAdapter(int layoutResId, List<PropMineBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropMineBean.ListBean listBean) {
        bindProp(helper,listBean);
    }

    protected void bindProp(BaseViewHolder holder,final PropMineBean.ListBean bean){

        holder.setText(R.id.item_prop_name_tv,bean.getName());
        // end_time is multiplied by 1000L, so the seconds-to-milliseconds step is done in long and
        // cannot overflow int (1700000000 × 1000 does not fit in an int).
        String time = TimeFormatUtils.formatTime(bean.getEnd_time() * 1000L, null).toString();
        holder.setText(R.id.item_prop_data_tv,"到期时间："+"\n"+""+time);

        // Joining is_use to "" allows the same comparison whether the field is a number or a
        // string. "1" means in use and shows "取消使用", and anything else shows "使用".
        if ("1".equals(""+bean.getIs_use())){
            holder.setText(R.id.item_prop_use_tv,"取消使用");
        }else {
            holder.setText(R.id.item_prop_use_tv,"使用");
        }


        // The GIF check ignores case, and the icon URL must be non-null.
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

        holder.setOnClickListener(R.id.item_prop_scan_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInput(bean.getIcon());
            }
        });

        holder.setOnClickListener(R.id.item_prop_use_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the bean at tap time: in use calls onChange(id),
                // otherwise onSelect(id). The label changes only when the row is rebound with
                // updated data.
                if ("1".equals(""+bean.getIs_use())){
                    listener.onChange(bean.getId());
                }else {
                    listener.onSelect(bean.getId());
                }
            }
        });
    }
}
