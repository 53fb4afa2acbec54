/*
 * Adapter base that holds the empty view back until setNewData is called and only then hands it to
 * BaseQuickAdapter, so an empty list shows no empty view before the first load. addData also
 * serves as the page-arrival callback and settles the load-more state for each page.
 */
package com.elvovel.chatroom.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * BaseQuickAdapter whose empty view is held back until data is set, so it is not shown before
 * the first load; adding an empty page ends load-more.
 */
public abstract class CZBaseQucikAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private View emptyView;

    public CZBaseQucikAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CZBaseQucikAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public void setNewData(List<T> data) {
        // Each setNewData applies the stored empty view again, after the data has been replaced.
        super.setNewData(data);
        if (emptyView != null) {
            super.setEmptyView(emptyView);
        }
    }

    @Override
    public void setEmptyView(View emptyView) {
        // Only stores the view; nothing is shown until the next setNewData.
        this.emptyView = emptyView;
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // Null or empty means no more pages: load-more ends instead of completing.
        if (newData == null || newData.size() == 0) {
            loadMoreEnd();
        } else {
            // A non-empty page is appended and load-more is marked complete, so the next page can
            // be requested.
            super.addData(newData);
            loadMoreComplete();
        }
    }
}
