/*
 * Shows the avatar of each online room user in a circular image view, loading the avatar URL with
 * Glide.
 */
package com.elvovel.chatroom.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RoomOnLineAdapter extends CZBaseQucikAdapter {

    public RoomOnLineAdapter(List data) {
        super(R.layout.item_room_on_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every list entry must be a RoomUserBean, since the cast throws for any other type.
        RoomUserBean data = (RoomUserBean) item;
        bindOnLine(helper, data);
    }

    protected void bindOnLine(BaseViewHolder helper, RoomUserBean bean) {
        CircleImageView image = helper.getView(R.id.iv_pic);
        // A null avatar URL skips the load and shows the default avatar instead.
        if (bean.headimage != null) {
            GlideApp
                    .with(mContext)
                    .load(bean.headimage)
                    .dontAnimate().skipMemoryCache(false)
                    .placeholder(R.drawable.icon_avatar_default)
                    .error(R.drawable.icon_avatar_default)
                    .into(image);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled view, so a
            // previous user's avatar cannot overwrite the default image set next.
            GlideApp.with(mContext).clear(image);
            image.setImageResource(R.drawable.icon_avatar_default);
        }


    }
}
