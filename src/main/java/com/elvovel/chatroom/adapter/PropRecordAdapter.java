/*
 * Binds each purchased-prop record row with its name, a price-per-duration label, the purchase
 * date and the prop's icon. convert casts every item to PropRecordBean.ListBean and hands it to
 * bindPropItem, so the list given to the constructor must hold only that type.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.PropRecordBean;

import java.util.List;

public class PropRecordAdapter  extends CZBaseQucikAdapter {

    public PropRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPropItem(helper,(PropRecordBean.ListBean)item);
    }
    protected void bindPropItem(BaseViewHolder helper, PropRecordBean.ListBean bean){
        helper.setText(R.id.item_prop_record_name_tv,bean.getName());
        // Concatenates price, a fixed suffix, a slash, days and a second suffix; price 30 and days
        // 7 give "30皮蛋/7天".
        helper.setText(R.id.item_prop_record_price_tv,bean.getPrice()+"皮蛋/"+bean.getDays()+"天");
        helper.setText(R.id.item_prop_record_date_tv,bean.getBuyDate());
        // The icon URL must be non-null here. The extension test ignores case, so ".GIF" also
        // takes the animated branch, and both branches fall back to the default avatar if the load
        // fails.
        if(bean.getIcon().toLowerCase().endsWith(".gif")){
            GlideApp.with(mContext)
                    .asGif()
                    .load(bean.getIcon())
                    .error(R.drawable.icon_avatar_default)
                    .into((ImageView)helper.getView(R.id.item_prop_record_head_img));
        }else{
            GlideApp.with(mContext)
                    .load(bean.getIcon())
                    .error(R.drawable.icon_avatar_default)
                    .into((ImageView)helper.getView(R.id.item_prop_record_head_img));
        }
    }
}
