/*
 * Shows a paged list of reward records for the id the fragment was created with, fetching pages
 * from the server and appending them. newInstance stores the id in the arguments, and initData
 * reads it back while it also builds the adapter and wires pull-to-refresh and load-more.
 * loadInitialData then shows the loading state and fetches the first page. Every fetch goes
 * through loadData, which shares pageIndex with the listeners. Refresh resets pageIndex to 1, and
 * each successful page with a list advances it. Page 1 replaces the rows and later pages append.
 * An empty or failed first page switches to an empty view with retry.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.RewardRecordListAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.RewardRecordInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

public class RewardRecordListFrg extends BaseLoadingFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private RewardRecordListAdapter adapter;
    private String fragmentId;
    /**
     * Page number sent with the next request. After pages 1 and 2 have loaded it is 3, so
     * load-more asks for page 3 and a refresh sets it back to 1.
     */
    private int pageIndex = 1;

    /**
     * The id goes into the argument Bundle under "id". initData later reads that key into
     * fragmentId, which every request sends as "fid".
     */
    public static RewardRecordListFrg newInstance(String id) {
        RewardRecordListFrg fragment = new RewardRecordListFrg();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadInitialData() {
        // The loading layout stays up until a response arrives: onSuccess switches to content, and
        // an empty first page switches to the empty view.
        loadingLayout.showLoading();
        loadData();
    }

    @Override
    protected void initData() {
        // The adapter starts with no data; the first successful page fills it through setNewData.
        adapter = new RewardRecordListAdapter(null);
        adapter.setEmptyView(new EmptyStateView(activity2,""));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record's unid comes from the fragment's own adapter at the clicked position.
                // Tapping your own record does nothing; any other opens PersonActivity with that
                // unid.
                String tounid = ((RewardRecordInfo.ListBean) RewardRecordListFrg.this.adapter.getData().get(position)).unid;
                if(!tounid.equals(MyApplication.getUserUnid())) {
                    startActivity(new Intent(activity2, PersonActivity.class)
                            .putExtra("unid", tounid));
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);

        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        Bundle data = getArguments();
        // Without arguments fragmentId stays null.
        if (data != null) {
            try {
                fragmentId = data.getString("id");

            } catch (Exception e) {
            }
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation is closed after a 2000 ms delay whatever the request's
                // outcome. pageIndex is reset before loading so the response replaces the list
                // rather than appending to it.
                refreshLayout.finishRefresh(2000);
                pageIndex = 1;
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page stored in pageIndex, which is one past the last page
                // that loaded.
                loadData();
            }
        });
    }


    /**
     * Swaps in the no_data_center layout. Retry shows loading and fetches pageIndex again; every
     * caller reaches this only while pageIndex is 1.
     */
    public void showEmpty() {
        loadingLayout.setEmptyResource(R.layout.no_data_center);
        loadingLayout.showEmpty(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadingLayout.showLoading();
                loadData();
            }
        });
    }

    private void loadData() {
        // Common request parameters are combined with the record id and the page number.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
        params.put("fid", fragmentId);
        params.put("page", String.valueOf(pageIndex));
        BaseTask<RewardRecordInfo> task = new BaseTask<>(activity2,
                RServices.get(activity2).getRewardRecordList(params));
        task
                .handleErrorResponse(new BaseTask.ResponseErrorListener<RewardRecordInfo>() {
                    @Override
                    public void onSuccess(RewardRecordInfo data) {
                        smartRefreshLayout.finishLoadMore();
                        loadingLayout.showContent();
                        // A page counts only when both the response and its list are non-null;
                        // only then does pageIndex advance.
                        if (data != null&& data.list!=null) {
                            if(pageIndex==1){
                                adapter.setNewData(data.list);
                            }else {
                                adapter.addData(data.list);
                            }
                            pageIndex++;
                            // Passes the server's hasNextPage flag to the helper together with the
                            // refresh layout.
                            ChatRoomHelper.getInstance().applyRefreshState(smartRefreshLayout,data.hasNextPage);
                        }else {
                            // A missing list on a later page keeps the rows already shown and
                            // leaves pageIndex unchanged, so the next load-more asks for the same
                            // page again.
                            if(pageIndex==1){
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFail(String mess) {
                        smartRefreshLayout.finishLoadMore();
                        // On failure the load-more spinner is stopped. The list is replaced by the
                        // empty view only when nothing has been shown yet.
                        if(pageIndex==1){
                            showEmpty();
                        }
                    }
                })
        ;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates the layout, so binding must follow super.onCreateView. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_record_list;
    }
}
