/*
 * Shows a grid of picked pictures and an "add" tile, chosen per item by its type. Taps on a
 * picture's delete button are reported to an OnCountListener by adapter position. setListener must
 * be called before any delete button can be tapped.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.listener.OnCountListener;
import com.elvovel.chatroom.entity.PublishingDynamicBean;
import com.elvovel.chatroom.util.ImageLoader;

import java.util.List;

public class FeedBackAdapter extends CZBaseQucikAdapter {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_PIC = 1;
    OnCountListener listener;


    public FeedBackAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        convertPic(holder, (PublishingDynamicBean) item);
    }

    public void setListener(OnCountListener listener) {
        this.listener = listener;
    }

    protected void convertPic(final BaseViewHolder holder, PublishingDynamicBean item) {
        // Type 1 loads picUrl with the default avatar as placeholder and shows the delete button.
        // Type 0 shows the add icon and hides the delete button. Any other type leaves both views
        // as the recycled row had them.
        if (item.type == TYPE_PIC) {
            try {
                // An OutOfMemoryError while loading is caught below, so the row still gets its
                // delete visibility and click handler.
                ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.pic_iv), item.picUrl, R.drawable.icon_avatar_default);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            holder.setGone(R.id.delete_iv, true);
        } else if (item.type == TYPE_ADD) {
            holder.setImageResource(R.id.pic_iv, R.mipmap.icon_dyn_pic);
            holder.setGone(R.id.delete_iv, false);
        }
        holder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects insertions or removals made
                // since this row was bound.
                listener.onCount(holder.getAdapterPosition());
            }
        });
    }


}
