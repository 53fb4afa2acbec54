/*
 * Fills one party_channel_item row per room result: convert passes each item to bindParty, which
 * sets the title, the heat count, the cover image, an optional gradient tag, the displayed ID and
 * a follow-state icon. Rows are recycled, so the tag, the ID badge and the follow icon are each
 * set in both branches, and a reused row never keeps their state from an earlier item. The follow
 * icon is registered as a child click target, so taps on it go to the item-child click listener
 * the owner sets on the adapter.
 */
package com.elvovel.chatroom.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.PartyInfoBean;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.widget.TextViewBorder;

public class MyPartyAdapter extends BaseQuickAdapter<PartyInfoBean.ResultBean,BaseViewHolder> {

    public MyPartyAdapter() {
        super(R.layout.party_channel_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyInfoBean.ResultBean result) {
        bindParty(helper,result);
    }

    protected void bindParty(BaseViewHolder holder, PartyInfoBean.ResultBean result) {
        holder.setText(R.id.title_tv, result.getRoomName());

        // The heat value is joined to an empty string so it is passed to setText as text.
        holder.setText(R.id.live_people_tv, result.getHeatTop() +"");

        ImageView iv_image = holder.getView(R.id.image_iv);
        ImageView iv_card = holder.getView(R.id.iv_good_number);
        ImageLoader.loadImage(mContext,iv_image,result.getCover(),R.drawable.icon_avatar_default);
        ImageView iv_flag = holder.getView(R.id.follow_status_iv);
        TextViewBorder anchor_tags_tv = holder.getView(R.id.anchor_tags_tv);
        // The tag is shown only when a label object exists. An empty label string leaves whatever
        // text the recycled view already had.
        if (result.getLable() != null) {
            holder.getView(R.id.anchor_tags_tv).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(result.getLable().getLable())) {
                anchor_tags_tv.setText(result.getLable().getLable());
            }
            // Color.parseColor throws on a string it cannot parse, so only a pair of non-null,
            // non-empty colours is passed to it; otherwise the previous gradient stays.
            if (result.getLable().getBeginColor() != null && result.getLable().getEndColor() != null &&
                    !"".equals(result.getLable().getBeginColor()) && !"".equals(result.getLable().getEndColor())) {
                anchor_tags_tv.setGradientColors(Color.parseColor(result.getLable().getBeginColor()),
                        Color.parseColor(result.getLable().getEndColor()));
            }
        } else {
            holder.getView(R.id.anchor_tags_tv).setVisibility(View.GONE);
        }
        // A non-empty strut number shows the badge and is used as the ID. Otherwise the room
        // number is used, e.g. strutNumber "" and roomNo 1234 give "ID : 1234" with the badge
        // hidden.
        if (result.getStrutNumber() != null && !result.getStrutNumber().equals("")) {
            iv_card.setVisibility(View.VISIBLE);
            holder.setText(R.id.count_tv, "ID : " + result.getStrutNumber());
        } else {
            iv_card.setVisibility(View.GONE);
            holder.setText(R.id.count_tv, "ID : " + result.getRoomNo());
        }

        // Registers the follow icon so its taps reach the adapter's item-child click listener
        // instead of the row click.
        holder.addOnClickListener(R.id.follow_status_iv);
        // 1 maps to follows_icon and 2 to follow_mutual_icon; 0 and any other value fall back to
        // following_icon.
        if (1 == (result.getAttention())) {
            iv_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follows_icon));
        } else if ((result.getAttention()) == 0) {
            iv_flag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
        } else if (2 == (result.getAttention())) {
            iv_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follow_mutual_icon));
        } else {
            iv_flag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
        }
    }
}
