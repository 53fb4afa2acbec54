/*
 * Binds RoomUserBean rows into a list using the item_gift_user layout. Row 0 is drawn as a special
 * entry that only switches its background on isChecked. Every other row shows an avatar and either
 * a role badge or a seat number, each styled by isChecked.
 */
package com.elvovel.chatroom.entity;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserMicAdapter extends CZBaseQucikAdapter<RoomUserBean, BaseViewHolder> {

    public UserMicAdapter(List<RoomUserBean> roomUserBeans) {
        super(R.layout.item_gift_user, roomUserBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomUserBean item) {
        // The first adapter row is handled by position alone, whatever the item's flags, and its
        // avatar is neither shown nor loaded.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.tv_pos, false).setGone(R.id.tv_anchor, false);
            if (item.isChecked) {
                helper.setBackgroundRes(R.id.fl, R.mipmap.icon_c_r);
            } else {
                helper.setBackgroundRes(R.id.fl, R.mipmap.icon_c_h);
            }
            // setVisible(false) makes a view INVISIBLE and keeps its space. It runs after setGone,
            // so tv_pos ends INVISIBLE while tv_anchor stays GONE.
            helper.setVisible(R.id.pic, false).setVisible(R.id.tv_pos, false);
        } else {
            // Restores tv_pos and pic to VISIBLE because a recycled holder may come from row 0,
            // where both were hidden.
            helper.setVisible(R.id.tv_pos, true).setVisible(R.id.pic, true);
            // Role checks run in a fixed order: owner, then isDirte, then isMoneySeat. An item
            // with several flags gets only the first matching badge.
            if (item.isOwner) {
                // Sets no text on tv_anchor; the owner badge is shown through its background
                // images.
                helper.setGone(R.id.tv_pos, false).setGone(R.id.tv_anchor, true);
                if (item.isChecked) {
                    helper.setTextColor(R.id.tv_anchor, Color.WHITE)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_select)
                            .setBackgroundRes(R.id.tv_anchor, R.mipmap.icon_gift_owner);
                } else {
                    helper.setTextColor(R.id.tv_anchor, Color.WHITE)
                            .setBackgroundRes(R.id.tv_anchor, R.mipmap.icon_gift_owner_un_select)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_unselect);

                }
            } else if (item.isDirte) {
                helper.setGone(R.id.tv_pos, false).setGone(R.id.tv_anchor, true).setText(R.id.tv_anchor, "主");
                if (item.isChecked) {
                    helper.setTextColor(R.id.tv_anchor, Color.WHITE)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_select)
                            .setBackgroundRes(R.id.tv_anchor, R.drawable.bg_room_gift_user_select);
                } else {
                    // 0xFF777777 is an opaque gray, used for badge and seat text on unchecked
                    // rows.
                    helper.setTextColor(R.id.tv_anchor, 0xFF777777)
                            .setBackgroundRes(R.id.tv_anchor, R.drawable.bg_room_gift_user_unselect)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_unselect);
                }
            } else if (item.isMoneySeat) {
                helper.setGone(R.id.tv_pos, false).setGone(R.id.tv_anchor, true).setText(R.id.tv_anchor, "老板");
                if (item.isChecked) {
                    helper.setTextColor(R.id.tv_anchor, Color.WHITE)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_select)
                            .setBackgroundRes(R.id.tv_anchor, R.drawable.bg_room_gift_user_select);
                } else {
                    helper.setTextColor(R.id.tv_anchor, 0xFF777777)
                            .setBackgroundRes(R.id.tv_anchor, R.drawable.bg_room_gift_user_unselect)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_unselect);
                }
            } else {
                // Seat index 0 hides the number entirely. Other seats show position plus one, so
                // position 2 displays 3.
                if (item.position == 0) {
                    helper.setGone(R.id.tv_pos, false);
                } else {
                    helper.setGone(R.id.tv_pos, true);
                }
                helper.setGone(R.id.tv_anchor, false).setText(R.id.tv_pos, String.valueOf(item.position + 1));
                if (item.isChecked) {
                    helper.setTextColor(R.id.tv_pos, Color.WHITE)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_select)
                            .setBackgroundRes(R.id.tv_pos, R.drawable.shape_user_checked_bg);
                } else {
                    helper.setTextColor(R.id.tv_pos, 0xFF777777)
                            .setBackgroundRes(R.id.tv_pos, R.drawable.shape_user_mic_unchecked)
                            .setBackgroundRes(R.id.fl, R.drawable.mic_head_border_unselect);
                }
            }
            // Loads headimage into the round avatar, showing the default placeholder while the
            // load is in progress.
            GlideApp.with(mContext).load(item.headimage)
                    .placeholder(R.drawable.icon_avatar_default)
                    .into((CircleImageView) helper.getView(R.id.pic));
        }
    }
}
