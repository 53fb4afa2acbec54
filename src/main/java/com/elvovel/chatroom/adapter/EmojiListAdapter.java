/*
 * Binds each emoji-package row: the item's title and cover image, plus an extra image and a
 * "using" marker whose visibility depends on two string flags. Every element is cast to
 * EmojiPackageEntity.ListBean in convert before it is passed on, so the list must hold only that
 * type.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.EmojiPackageEntity;

import java.util.List;

public class EmojiListAdapter extends CZBaseQucikAdapter {
    public EmojiListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertEmojiPackage(holder, (EmojiPackageEntity.ListBean) item);
    }

    protected void convertEmojiPackage(BaseViewHolder holder, EmojiPackageEntity.ListBean item) {
        holder.setText(R.id.tv_name, item.getTitle());
        try {
            Glide.with(mContext).load(item.getImg())
                    .into((ImageView) holder.getView(R.id.iv_cover));
        } catch (Exception e) {
            // image loading failures are ignored
        }
        // Only the exact string "yes" shows iv and loads getSfimg into it; null or any other value
        // hides iv.
        if (item.getIsneedsf() != null && item.getIsneedsf().equals("yes")) {
            holder.setGone(R.id.iv, true);
            try {
                Glide.with(mContext).load(item.getSfimg()).into((ImageView) holder.getView(R.id.iv));
            } catch (Exception e) {
                // image loading failures are ignored
            }
        } else {
            holder.setGone(R.id.iv, false);
        }
        // tv_using is shown only when ismr is "yes". The second argument of setGone means visible,
        // so a null ismr hides it.
        holder.setGone(R.id.tv_using, item.ismr == null ? false : item.ismr.equals("yes"));
    }


}
