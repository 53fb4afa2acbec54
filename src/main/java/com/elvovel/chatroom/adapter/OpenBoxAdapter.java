/*
 * Shows each TurnableData in item_open_box as only its icon: convert hands the item to bindBox,
 * which loads getIconUrl into iv_head with Glide.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.chatroom.TurnableData;

import java.util.List;

//开宝箱adapter
public class OpenBoxAdapter extends BaseQuickAdapter<TurnableData, BaseViewHolder> {

    /**
     * The given list becomes the adapter's backing data.
     */
    public OpenBoxAdapter(List<TurnableData> data) {
        super(R.layout.item_open_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnableData turnableData) {
        bindBox(helper,turnableData);
    }

    protected void bindBox(BaseViewHolder holder,TurnableData item){
        // dontAnimate skips the crossfade, so a recycled row swaps its image without fading.
        GlideApp.with(mContext)
                .load(item.getIconUrl())
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_head));
    }
}
