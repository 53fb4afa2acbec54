/*
 * Binds system messages into a caller-supplied layout, with one content line and one time line per
 * row.
 */
package com.elvovel.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.SystemMessageEntity;
import com.elvovel.chatroom.util.TimeFormatUtils;

import java.util.List;

public class SystemMessageNewAdapter extends CZBaseQucikAdapter<SystemMessageEntity.ResultBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity.ResultBean item) {
        bindMessage(helper, item);
    }

    public SystemMessageNewAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindMessage(BaseViewHolder holder, SystemMessageEntity.ResultBean item) {
        // createTime is formatted by TimeFormatUtils.formatTime, which is passed an empty string
        // as its second argument.
        holder.setText(R.id.tv_context, item.getContent())
                .setText(R.id.tv_time, TimeFormatUtils.formatTime(item.getCreateTime(), ""));
    }
}
