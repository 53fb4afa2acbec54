/*
 * Shows the current user's system messages in a paged list with pull-to-refresh. initData attaches
 * the adapter, installs refresh and load-more listeners, and calls autoRefresh, which loads page
 * 1. Load-more advances pageNum and fetches only while pageNum does not exceed the totalPages
 * value from the last response. handleMessages replaces the list after a refresh and appends after
 * a load-more, using isLoadingMore to tell them apart, then ends the active refresh state. A
 * failed request shows the loading layout's error view, with a retry that repeats the same
 * request.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.SystemMessageNewAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.SystemMessageEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

public class SystemMessageActivity extends BaseActivity2 implements OnRefreshListener {
    @BindView(value = R.id.recycler)
    RecyclerView mRecycler;
    @BindView(value = R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SystemMessageNewAdapter adapter;
    /**
     * Holds the last response; its getResult supplies the adapter's initial data before any
     * response arrives.
     */
    SystemMessageEntity messageEntity = new SystemMessageEntity();
    /**
     * Number of items requested per page.
     */
    private int pageSize = 10;
    /**
     * One-based page number sent as pagenum; a refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; it is 0 until a response arrives, so an earlier load-more
     * ends without fetching.
     */
    private int totalPages;
    /**
     * Decides append versus replace in handleMessages; set by whichever listener fired last.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysytem_message;
    }

    @Override
    protected void setupTitle(TextView tvTitle, ImageView leftImg, ImageView rightImg) {
        tvTitle.setText(getResources().getString(R.string.system_message));
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext,
                LinearLayoutManager.VERTICAL, false));
        adapter = new SystemMessageNewAdapter(R.layout.item_sysytem_message_scj, messageEntity.getResult());
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new ListDividerDecoration(SizeUtils.dp2px(1)));
        // The activity itself is registered first; setRefreshListeners then replaces it with
        // listeners that handle paging.
        mSmartRefreshLayout.setOnRefreshListener(this);
        setRefreshListeners();
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Shows the refresh header and fires the refresh listener, which performs the first load.
        mSmartRefreshLayout.autoRefresh();
    }

    private void setRefreshListeners() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = false;
                pageNum = 1;
                loadMessages();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before checking: with totalPages 3, a load-more from page 3 makes
                // pageNum 4, fails the check and only closes the footer, leaving pageNum at 4
                // until the next refresh.
                pageNum++;
                isLoadingMore = true;
                if (totalPages >= pageNum) {
                    loadMessages();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void loadMessages() {
        // Builds the request params from DeviceConfig.context rather than activityContext.
        Map<String, String> params = HttpParams.getRequestNetHashMap(DeviceConfig.context);
        params.put("userId",MyApplication.getUserId() + "");
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        new BaseTask<SystemMessageEntity>(
                activityContext,
                RServices.get(activityContext).getSystemMessage(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<SystemMessageEntity>() {
                    @Override
                    public void onSuccess(SystemMessageEntity response) {
                        handleMessages(response);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Retry calls loadMessages with the same pageNum and isLoadingMore, so it
                        // repeats the failed request.
                        loadingLayout.showError(new LoadingLayout.RetryListener() {
                            @Override
                            public void onRetry() {
                                loadMessages();
                            }
                        });
                    }
                });
    }

    private void handleMessages(SystemMessageEntity response) {
        // A null response leaves the list and page count as they are.
        if (response == null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        messageEntity = response;
        // Any non-null response switches the loading layout from its loading or error state to the
        // content.
        loadingLayout.showContent();
        // A refresh swaps in the new page as the adapter's data; a load-more appends it and closes
        // the footer.
        if (!isLoadingMore) {
            adapter.setNewData(messageEntity.getResult());
        } else {
            adapter.addData(response.getResult());
            mSmartRefreshLayout.finishLoadMore();
        }
        // Updated on every non-null response, so the load-more check uses the server's latest
        // count.
        totalPages = messageEntity.getTotalPages();
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Registered first in initData and then replaced; a direct call loads the current pageNum
     * without resetting it or isLoadingMore.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMessages();
    }
}
