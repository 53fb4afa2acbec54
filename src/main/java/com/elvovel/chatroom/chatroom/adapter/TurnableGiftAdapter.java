/*
 * Binds each list item, cast to TurnableData, into an item_turn_grid_gift cell that shows the
 * gift's icon and a label of its name and bonus count.
 */
package com.elvovel.chatroom.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.TurnableData;

import java.util.List;

public class TurnableGiftAdapter extends CZBaseQucikAdapter {
    public TurnableGiftAdapter(List data) {
        super(R.layout.item_turn_grid_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list must hold only TurnableData objects, because any other type fails this cast
        // with a ClassCastException.
        TurnableData data = (TurnableData) item;
        bindGift(helper, data);
    }

    protected void bindGift(BaseViewHolder helper, TurnableData data) {
        // If the icon URL fails to load, the default avatar drawable is shown instead.
        GlideApp.with(mContext).load(data.getIconUrl()).error(R.drawable.icon_avatar_default).into((ImageView) helper.getView(R.id.iv_gift));
        // The label joins the name and the bonus count with an asterisk, so name "Rose" with bonus
        // 3 shows "Rose*3".
        helper.setText(R.id.tv_name, data.getName() + "*" + data.getBonusNumber());
    }
}
