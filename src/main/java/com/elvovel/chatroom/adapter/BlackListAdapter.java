/*
 * Shows blocked users with avatar and nickname, and reports taps on each row's block-status icon
 * through the adapter's child click callback.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.BlackListInfo;
import com.elvovel.chatroom.util.ImageLoader;

import java.util.List;

public class BlackListAdapter extends CZBaseQucikAdapter  {
    public int mode;
    public BlackListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is raw, so every element must be a BlackListInfo or this cast fails.
        convertBlackItem(helper, (BlackListInfo) item);
    }


    protected void convertBlackItem(BaseViewHolder helper, BlackListInfo item) {
        // getAvator supplies the image URL, and the default avatar stands in while it loads or if
        // it is absent.
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getAvator(), R.drawable.icon_avatar_default);
           helper.setGone(R.id.tv_num, false);
        helper.setText(R.id.tv_name, item.getNickName());

        // The block icon's click goes to the adapter's item-child click listener, which the caller
        // sets to perform the unblock.
        helper.addOnClickListener(R.id.black_status_iv);


    }
}
