/*
 * Binds exchange options as two-column tiles sized from the screen width, each showing its title
 * and a selection mark.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.WalletEntity;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import java.util.List;

public class WalletExchangeAdapter extends CZBaseQucikAdapter<WalletEntity.ListBean, BaseViewHolder> {

    Context context;
    int itemWidth;
    int itemHeight;

    public WalletExchangeAdapter(int layoutResId, List<WalletEntity.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // The screen width minus three dp_17 gaps is split in half; for example, 1080 px with 51
        // px gaps gives (1080-153)/2 = 463.5, truncated to 463.
        itemWidth = (int) ((DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_17) * 3) / 2f);
        // Height is 40% of width, so a width of 463 gives 185.
        itemHeight = (int) (itemWidth * 0.4f);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletEntity.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, WalletEntity.ListBean item) {

        // The params are cast to FrameLayout.LayoutParams, so bg_rl's parent in the item layout
        // must be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.bg_rl).getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        helper.getView(R.id.bg_rl).setLayoutParams(layoutParams);

        helper.setText(R.id.tv_price, item.title);
        helper.setVisible(R.id.select_iv,item.is_select);

    }

}
