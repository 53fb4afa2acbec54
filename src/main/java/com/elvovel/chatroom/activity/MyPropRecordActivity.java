/*
 * Shows the user's prop purchase records as a paged list inside a pull-to-refresh layout, with a
 * loading/retry wrapper around it. The page field is shared by the refresh and load-more listeners
 * and by the callbacks of loadData. A refresh resets page to 1, a load-more raises it before the
 * request, and a failure lowers it again. The reply either replaces the list on page 1 or is
 * appended on later pages. The has-next-page flag is then passed to
 * ChatRoomHelper.applyRefreshState.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.PropRecordAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.PropRecordBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

/**
 * describe:道具购买记录
 */

public class MyPropRecordActivity extends BaseActivity2 {

    /**
     * 1-based page number sent with each request. It is changed before loadData is called and read
     * again in the reply callbacks.
     */
    int page = 1;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    private PropRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_record;
    }

    @Override
    protected void initTitleBar(TextView titleTv, ImageView leftIv, ImageView rightIv) {
        titleTv.setText("购买记录");
    }

    @Override
    protected void initData() {
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(1));

        // Starts with null data; the first successful page-1 reply fills it through setNewData.
        adapter = new PropRecordAdapter(R.layout.item_prop_record, null);
        mRecycler.setAdapter(adapter);
        // Load-more is off at the start; only the has-next-page value passed to applyRefreshState
        // can change it from here on.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so loadData always sends the page it
                // wants to fetch.
                page++;
                loadData();
            }
        });

        // loadingLayout must be assigned before the first loadData, because both the success and
        // failure paths call it.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
        loadData();
    }

    public void loadData() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        // The page number is sent as a decimal string, for example "3".
        params.put("page", page + "");
        new BaseTask(activityContext, RServices.get(activityContext)
                .getPropRecord(params)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object object) {
                showRecords((PropRecordBean) object);
            }

            public void showRecords(PropRecordBean result) {
                // Both finish calls run on every reply, so whichever gesture started the request
                // stops its spinner.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                loadingLayout.showContent();
                // A null result or an empty list replaces the content just shown with the retry
                // view, whatever the page number.
                if (result == null || result.getList() == null || result.getList().size() == 0) {
                    loadingLayout.showRetry(new LoadingLayout.RetryListener() {
                        @Override
                        public void onRetry() {
                            loadData();
                        }
                    });
                }
                if (result != null) {
                    // Page 1 replaces the whole list. A later page is appended only when its list
                    // is non-null, so a null list leaves the shown records unchanged.
                    if (page == 1) {
                        adapter.setNewData(result.getList());
                    } else if (result.getList() != null) {
                        adapter.addData(result.getList());
                    }
                    ChatRoomHelper.getInstance().applyRefreshState(
                            mSmartRefreshLayout, result.getHasNextPage());
                }
            }

            @Override
            public void onFail(String message) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // Undoes the load-more increment. For example, a failed request for page 3 sets
                // page back to 2, so the next load-more asks for 3 again; page never drops below
                // 1.
                if (page > 1) {
                    page--;
                }
                // Retry calls loadData with the page as it stands after the rollback.
                loadingLayout.showRetry(new LoadingLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                });
            }
        });
    }
}
