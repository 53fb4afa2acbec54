/*
 * Lists folders, showing each FolderEntity's title in tv_text; every element is cast to
 * FolderEntity.
 */
package com.elvovel.chatroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.FolderEntity;

import java.util.List;

public class FloatFolderAdapter extends CZBaseQucikAdapter {


    public FloatFolderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertFolder(holder, (FolderEntity) item);
    }

    /**
     * Only the title is bound, and other views in the layout keep their current state.
     */
    protected void convertFolder(BaseViewHolder holder, FolderEntity item) {
        holder.setText(R.id.tv_text, item.title);

    }
}
