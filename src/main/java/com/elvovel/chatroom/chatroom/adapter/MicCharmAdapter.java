/*
 * Binds room users into seat cells, showing each user's avatar and nickname, the label for the
 * seat the user sits in, and a selection marker driven by the user's own charmSelect flag.
 * Position labels come from a fixed list indexed by the user's position field.
 */
package com.elvovel.chatroom.chatroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class MicCharmAdapter extends CZBaseQucikAdapter {
    /**
     * Set through setSelectedPosition, but bindMic decides the selection marker from
     * data.charmSelect.
     */
    private int selectedPosition;
    /**
     * Nine labels, so data.position must lie from 0 to 8; any other value makes micLabels.get
     * throw an IndexOutOfBoundsException.
     */
    public List<String> micLabels = Arrays.asList(
            new String[]{"一麦", "二麦", "三麦", "四麦", "五麦", "六麦", "七麦", "八麦", "老板位"}
    );

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires each element of the data list to be a RoomUserBean.
        bindMic(helper, (RoomUserBean) item);
    }

    public MicCharmAdapter(List data) {
        super(R.layout.item_charm_mic, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindMic(BaseViewHolder helper, RoomUserBean data) {
        CircleImageView ivPic = ((CircleImageView) helper.getView(R.id.iv_pic));
        CircleImageView ivSelected = ((CircleImageView) helper.getView(R.id.iv_select));
        TextView tvNickname = ((TextView) helper.getView(R.id.tv_nickname));
        TextView tvMic = ((TextView) helper.getView(R.id.tv_mic));

        // dontAnimate makes the avatar appear without a transition, and the default avatar
        // drawable is shown if loading fails.
        GlideApp.with(mContext)
                .load(data.headimage)
                .dontAnimate()
                .error(R.drawable.icon_avatar_default)
                .into(ivPic);
        tvNickname.setText(data.nickname);
        // setGone shows the selection image when charmSelect is true and hides it without keeping
        // its space when false.
        helper.setGone(R.id.iv_select,data.charmSelect);
        tvMic.setText(micLabels.get(data.position));

    }
}
