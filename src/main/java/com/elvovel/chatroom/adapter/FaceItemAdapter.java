/*
 * Binds one face item per row: Glide loads its url into iv_face and its title goes into tv_name.
 * Every element is cast to EmojiListEntity.ListBean.InfoBean, so the list must hold only that
 * type.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.EmojiListEntity;

import java.util.List;

public class FaceItemAdapter extends CZBaseQucikAdapter {


    public FaceItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertFace(holder, (EmojiListEntity.ListBean.InfoBean) item);
    }

    protected void convertFace(BaseViewHolder holder, EmojiListEntity.ListBean.InfoBean item) {
        try {
            Glide.with(mContext).load(item.url)
                    .into((ImageView) holder.getView(R.id.iv_face));
        } catch (Exception e) {
            // image loading failures are ignored
        }
        // The title is set after the image attempt, whether or not the load succeeded.
        holder.setText(R.id.tv_name, item.title);
    }
}
