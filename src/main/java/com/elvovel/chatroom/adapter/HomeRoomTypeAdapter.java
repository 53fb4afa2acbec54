/*
 * Binds room-category entries as circular icons with titles. A checked entry loads its highlight
 * icon with a darker title color, and the others load the normal icon with a lighter gray. Both
 * cases cache every image on disk and use the empty image as placeholder and error fallback.
 */
package com.elvovel.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RoomListData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 首页房间类型分类
 */

public class HomeRoomTypeAdapter extends CZBaseQucikAdapter<RoomListData.TypeListBean, BaseViewHolder> {

    public HomeRoomTypeAdapter(List<RoomListData.TypeListBean> data) {
        super(R.layout.item_room_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListData.TypeListBean item) {
        bindType(helper, item);
    }

    protected void bindType(BaseViewHolder helper, RoomListData.TypeListBean bean) {
        helper.setText(R.id.tv_name, bean.title);
        // The adapter reads checked but never sets it, so moving the highlight needs the flags
        // changed and the rows rebound.
        if (bean.checked) {
            GlideApp.with(mContext).load(bean.highlightIcon)
                    .dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.img_empty)
                    .error(R.mipmap.img_empty)
                    .into((CircleImageView) helper.getView(R.id.icon));
            helper.setTextColor(R.id.tv_name, 0xFF333333);
        } else {
            GlideApp.with(mContext).load(bean.icon)
                    .dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.img_empty)
                    .error(R.mipmap.img_empty)
                    .into((CircleImageView) helper.getView(R.id.icon));
            helper.setTextColor(R.id.tv_name, 0xFF666666);
        }
    }
}
