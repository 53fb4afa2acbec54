/*
 * Quick adapter rows that each show a song package's cover in a circular image, its title, and its
 * count followed by a fixed suffix.
 */
package com.elvovel.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.AddSongPkgListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AddSongPkgListAdapter extends CZBaseQucikAdapter  {
    public AddSongPkgListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw list type is used, so every item must be an AddSongPkgListBean.ListBean, or this
        // cast throws ClassCastException.
        convertSongItem(helper, (AddSongPkgListBean.ListBean) item);
    }


    protected void convertSongItem(BaseViewHolder helper, AddSongPkgListBean.ListBean item) {
        // The cover URL from getNewimg is loaded without the fade animation straight into the
        // circular head image.
        GlideApp.with(mContext).load(item.getNewimg()).dontAnimate().into((CircleImageView) helper.getView(R.id.item_add_song_head_img));
        // The count is joined with the literal suffix 条, so a count of 12 is shown as 12条.
        helper.setText(R.id.item_add_song_name_tv, item.getTitle())
                .setText(R.id.item_add_song_num_tv, item.getCount() + "条");
    }
}
