/*
 * Binds tool entries into item_tools rows, each showing the MoreItem's icon resource and name; the
 * list comes from the constructor.
 */
package com.elvovel.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.MoreItem;

import java.util.List;

public class ToolsMoreAdapter extends CZBaseQucikAdapter<MoreItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MoreItem data) {
        bindItem(helper,data);
    }

    public ToolsMoreAdapter(List data) {
        super(R.layout.item_tools,data);
    }

    protected void bindItem(BaseViewHolder holder,MoreItem item){
        // getIcon() must return a drawable resource id, since setImageResource takes one.
        holder.setImageResource(R.id.iv_icon,item.getIcon());
        holder.setText(R.id.tv_name,item.getName());
    }

}
