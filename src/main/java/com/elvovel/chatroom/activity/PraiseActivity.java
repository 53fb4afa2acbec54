/*
 * Shows a paged, pull-to-refresh list of praise entries received by the user. initViews wraps the
 * content frame in a loading layout, installs the adapter and both listeners, and requests page 1.
 * Refresh resets the page to 1 and load-more increments it, and both then call the same loader.
 * The loader's callback reads the shared page field to decide between replacing and appending
 * data. On failure it either shows a retry screen for the first page or rolls the page back after
 * a failed load-more.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.PraiseAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.PraiseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

public class PraiseActivity extends BaseActivity2 implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * One-based page number shared by both listeners and the callback; the callback reads it when
     * the response arrives, not when the request was sent.
     */
    private int page = 1;
    private PraiseAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_praise;
    }

    @Override
    protected void setHeaderText(TextView mHeaderTvText, ImageView mheaderTvRight, ImageView mHeaderSettingsImg) {
        mHeaderTvText.setText("获赞");
    }

    @Override
    protected void initViews() {
        // loadingLayout is not declared in this class and comes from BaseActivity2; the loading
        // state stays until the first callback.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
        loadingLayout.showLoading();
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the empty view set below is what shows when a response brings an
        // empty list.
        adapter = new PraiseAdapter(R.layout.item_praise, null);
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new ListDividerDecoration(SizeUtils.dp2px(1)));
        adapter.setEmptyView(new EmptyStateView(context, "暂无获赞"));
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        loadPraiseList();
    }

    private void loadPraiseList() {
        // Common request parameters from HttpParams, with the page number added as a string.
        Map map = HttpParams.getRequestNetHashMap(context);
        map.put("page", String.valueOf(page));
        BaseTask<PraiseEntity> task = new BaseTask<>(context, RServices.get(context).getPraiseList(map));
        task.handleErrorResponse(new BaseTask.ResponseErrorListener<PraiseEntity>() {
            @Override
            public void onSuccess(PraiseEntity t) {
                handleEntity(t);
            }

            public void handleEntity(PraiseEntity t) {
                loadingLayout.showContent();
                // Example: the first load (page 1) replaces the list via setNewData; a load-more
                // with page 2 appends via addData.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                    adapter.setNewData(t.list);
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    adapter.addData(t.list);
                }
                // The server's hasNextPage flag is handed to the shared helper together with the
                // refresh layout.
                ChatRoomHelper.getInstance().applyRefreshState(mSmartRefreshLayout, t.hasNextPage);
            }

            @Override
            public void onFail(String msg) {
                // A first-page failure shows the retry screen, and retry calls the loader again
                // with page still 1.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                    loadingLayout.showRetry(new LoadingLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            loadPraiseList();
                        }
                    });
                } else {
                    // Example: load-more moves page from 2 to 3 and fails, so page returns to 2
                    // and the next load-more requests 3 again.
                    page--;
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so that the callback sees the new page and appends.
        page++;
        loadPraiseList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback use setNewData, dropping every appended page.
        page = 1;
        loadPraiseList();
    }
}
