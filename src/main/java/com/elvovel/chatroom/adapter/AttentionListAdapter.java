/*
 * Shows one row per followed or following user, with avatar, nickname, introduction and a relation
 * icon. The icon is picked from the item's relation value and from the list mode fixed at
 * construction. Taps on the icon go to the adapter's child click listener, which the owner must
 * set.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.AttenListInfo;
import com.elvovel.chatroom.util.ImageLoader;

import java.util.List;

public class AttentionListAdapter extends CZBaseQucikAdapter<AttenListInfo.ResultBean, BaseViewHolder> {
    /**
     * A value of 1 turns on the three-way icon mapping; any other value shows only mutual versus
     * following.
     */
    public int followMode;

    public AttentionListAdapter(List<AttenListInfo.ResultBean> data, int followMode) {
        super(R.layout.item_attendtion_list, data);
        this.followMode = followMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenListInfo.ResultBean item) {
        // convert is typed to AttenListInfo.ResultBean, so this cast always holds.
        convertAttentionItem(helper, (AttenListInfo.ResultBean) item);
    }

    protected void convertAttentionItem(BaseViewHolder helper, AttenListInfo.ResultBean item) {

        // The default avatar drawable is passed as the image to use while loading or when there is
        // no head image.
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getHeadImage(), R.drawable.icon_avatar_default);
        // The count view is always hidden in this list.
        helper.setGone(R.id.tv_num, false);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_msg, item.getIntroduction());
        ImageView img_follow_status = helper.getView(R.id.follow_status_iv);

        // In mode 1, relation 1 shows follows_icon, 2 shows the mutual icon, and 0 or any other
        // value shows following_icon. In other modes, only relation 2 changes the icon, so
        // relation 1 also gets following_icon.
        if (followMode == 1) {
            if (1 == item.getRelation()) {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follows_icon));
            } else if (item.getRelation() == 0) {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
            } else if (2 == item.getRelation()) {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follow_mutual_icon));
            } else {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
            }
        } else {
            if (2 == item.getRelation()) {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follow_mutual_icon));
            } else {
                img_follow_status.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
            }
        }


        // A tap on the icon is reported through the adapter's item-child click callback, not
        // handled here, so the screen owning the adapter decides the follow action.
        helper.addOnClickListener(R.id.follow_status_iv);


    }
}
