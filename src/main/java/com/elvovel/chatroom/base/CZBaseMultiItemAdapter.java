/*
 * Multi-type list adapter on top of BaseMultiItemQuickAdapter that holds back its empty view until
 * data is set and ties page appends to the load-more state. setEmptyView only stores the view, and
 * setNewData applies it after replacing the data; setNewDataNoEmptyView and setEmptyViewDirect
 * skip that path. addData ends load-more on an empty page and completes it otherwise.
 * checkEnableLoadMore turns load-more on once the list turns out to be longer than the screen.
 */
package com.elvovel.chatroom.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Collection;
import java.util.List;

/**
 * CZBaseMultiItemAdapter
 */
public abstract class CZBaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Stored by setEmptyView and applied on each setNewData call; while null, the base adapter's
     * own empty-view handling applies.
     */
    private View emptyView;

    public CZBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void setNewData(List<T> data) {
       super.setNewData(data);
        if (emptyView != null) {
            /* 覆盖 BaseQuickAdapter 中的全局 emptyView 显示逻辑
             * */
            super.setEmptyView(emptyView);
        }
    }

    public void setNewDataNoEmptyView(List<T> data) {
        super.setNewData(data);
    }

    @Override
    public void setEmptyView(View emptyView) {
        /* 先不直接设置，在 setNewData 中设置
        * */
        this.emptyView = emptyView;
    }

    public void setEmptyViewDirect(View emptyView) {
        super.setEmptyView(emptyView);
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // A null or empty page marks the end of load-more. Otherwise the items are appended and
        // the pending load is completed.
        if (newData == null || newData.size() == 0) {
            loadMoreEnd();
        } else {
            super.addData(newData);
            loadMoreComplete();
        }
    }

    /**
     * 列表未完全显示最后一项时开启加载更多
     */
    public void checkEnableLoadMore(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager finalLayoutManager = (LinearLayoutManager) layoutManager;
            ((RecyclerView) recyclerView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: with 20 items and the last fully visible at position 9, 9 + 1 = 10
                    // differs from 20, so load-more is enabled. If all 20 fit, 19 + 1 = 20 and the
                    // setting is left unchanged.
                    if (finalLayoutManager.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()) {
                        setEnableLoadMore(true);
                    }
                }
            }, 50);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager finalLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            ((RecyclerView) recyclerView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Applies the same rule as the linear case, using the second entry of the last
                    // fully visible positions.
                    int[] lastPositions = new int[2];
                    finalLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    if (lastPositions[1] + 1 != getItemCount()) {
                        setEnableLoadMore(true);
                    }
                }
            }, 50);
        }
    }
}
