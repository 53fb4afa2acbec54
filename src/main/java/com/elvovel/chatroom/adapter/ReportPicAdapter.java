/*
 * Binds the report-picture grid, where view type 0 is an add tile and type 1 is a picked picture
 * with a close button. The type comes from each PicSelectEntity, and taps on add or close go to
 * the adapter's child-click listener instead of being handled here.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseMultiItemAdapter;
import com.elvovel.chatroom.entity.PicSelectEntity;

import java.util.List;

public class ReportPicAdapter extends CZBaseMultiItemAdapter<PicSelectEntity> {

    public ReportPicAdapter(List<PicSelectEntity> data) {
        super(data);
        addItemType(0, R.layout.item_select_add);
        addItemType(1,R.layout.item_select_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicSelectEntity item) {
        bindPicItem(helper,(PicSelectEntity) item);
    }

    protected void bindPicItem(BaseViewHolder helper,PicSelectEntity picInfo){
        switch (helper.getItemViewType()){
            case 1:
                helper.addOnClickListener(R.id.iv_close);
                // Loads picInfo.url with plain Glide, with no placeholder or error image.
                Glide.with(mContext).load(picInfo.url).into((ImageView) helper.getView(R.id.iv_pic));

                break;
            case 0:
                helper.addOnClickListener(R.id.add);
                break;
        }

    }
}
