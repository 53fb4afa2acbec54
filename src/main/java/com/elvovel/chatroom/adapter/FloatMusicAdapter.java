/*
 * Lists music entries by title and lets a caller hide or show a single row by collapsing its view.
 * The constructor also reads MyApplication.getShareRecord() into cacheKey.
 */
package com.elvovel.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.MusicEntity;

import java.util.List;

public class FloatMusicAdapter extends CZBaseQucikAdapter {

    private String cacheKey;

    public FloatMusicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        cacheKey = MyApplication.getShareRecord();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertMusic(holder, (MusicEntity) item);
    }


    /**
     * Hiding sets the row to GONE and shrinks its params to 0x0 so it takes no space. Showing
     * restores wrap-content height and full width. The item view's params must be
     * RecyclerView.LayoutParams.
     */
    public void setItemVisible(boolean show, BaseViewHolder holder) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (show) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // The changed params are set back so the next layout pass uses the new size.
        holder.itemView.setLayoutParams(param);
    }

    protected void convertMusic(BaseViewHolder holder, MusicEntity item) {
        holder.setText(R.id.tv_text, item.title);
    }
}
