/*
 * Loads the gift list for a user id page by page and shows it in a four-column grid with
 * pull-to-refresh and load-more. initData reads the user id, builds the adapter, requests page 1
 * and then wires the refresh listeners. The adapter must exist before the first response arrives.
 * Refresh resets pageNum to 1 and clears loadingMore, so the response replaces the grid. Load-more
 * advances pageNum and sets loadingMore, so the response is appended. pageNum, loadingMore and
 * totalPages are shared by the listeners and the response callback, and a failed request steps
 * pageNum back so the same page is asked for again.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.PersonGiftAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.PersonGiftBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonGiftFragment extends BaseLoadingFragment {

    @BindView(R.id.person_gift_recycle)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    List<PersonGiftBean.ResultBean> giftList = new ArrayList<>();
    PersonGiftAdapter adapter;

    /**
     * pageSize is sent as pagesize and also used to spot a short last page. pageNum starts at 1.
     * totalPages comes from the last non-empty response and stays 0 until one arrives.
     */
    private int pageSize = 24, pageNum = 1, totalPages;
    /**
     * True while the pending request is a load-more, which makes showGifts append instead of
     * replace.
     */
    private boolean loadingMore = false;

    /**
     * Comes from the arguments; loadGifts replaces a null value with the logged-in user's id.
     */
    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_gift;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; a missing key only yields null, which loadGifts
        // later fills in.
        userId = getArguments().getString("OTHER_USER_ID");
        initRecycler();
        loadGifts();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadingMore = false;
                pageNum = 1;
                // Clears an earlier no-more-data state so load-more works again after refreshing.
                refreshlayout.setNoMoreData(false);
                refreshlayout.finishLoadMore(false);
                loadGifts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example with totalPages 3: the load-more that moves pageNum to 3 still fetches,
                // and the next one moves it to 4 and takes the else branch. Before any successful
                // response totalPages is 0, so load-more always takes the else branch.
                pageNum++;
                loadingMore = true;
                if (totalPages >= pageNum) {
                    loadGifts();
                } else {
                    // no further pages on the server
                    refreshlayout.setNoMoreData(true);
                    refreshlayout.finishLoadMore(true);
                }
            }
        });
    }

    private void loadGifts() {
        Map map = HttpParams.getRequestNetHashMap(activity2);
        if (userId == null) {
            userId = MyApplication.getUserId();
        }
        map.put("userId", userId);
        map.put("toUid", userId);
        map.put("pagenum",  pageNum + "" );
        map.put("pagesize", pageSize + "" );
        // The signature is computed over the map as it stands, so it has to be added after every
        // other parameter; anything put later would not be covered by it.
        map.put("signstr", SignUtil.getInstance().getSign(activity2, map));

        Call<PersonGiftBean> call = RServices.get(activity2).getUserGiftList(map);
        BaseTask<PersonGiftBean> task = new BaseTask<>(activity2, call);
        task.handleResponse(new BaseTask.ResponseListener<PersonGiftBean>() {
            @Override
            public void onSuccess(PersonGiftBean response) {
                showGifts(response);
            }

            /**
             * 显示礼物数据
             */
            public void showGifts(PersonGiftBean response) {
                // Only a non-empty result counts as data; a null or empty result is treated as the
                // end of the list.
                if (response != null && response.getResult() != null && response.getResult().size() > 0) {
                    refreshLayout.finishRefresh();
                    // Updated on each page, so the load-more bound follows the latest count from
                    // the server.
                    totalPages = response.getTotalPages();
                    if (!loadingMore) {
                        adapter.replaceData(response.getResult());
                    } else {
                        // A page that reports fewer items than pageSize is taken as the last one,
                        // e.g. 10 of 24.
                        if (response.getSize() < pageSize) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                        adapter.addData(response.getResult());
                        refreshLayout.finishLoadMore();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Both indicators are stopped because the request could have come from either
                    // gesture; the grid keeps its existing items.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onFail() {
                // Undoes the load-more increment so a retry asks for the same page; page 1 is
                // never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The view fields are nulled when the bindings are cleared, so a late response
                // must not touch them.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    private void initRecycler() {
        // Four gifts per row, so one 24-item page fills six rows.
        mRecycler.setLayoutManager(new GridLayoutManager(activity2,4));
        mRecycler.setNestedScrollingEnabled(false);
        adapter = new PersonGiftAdapter(giftList);
        View emptyView = View.inflate(activity2, R.layout.activity_no_data_empty, null);
        // The adapter shows this layout in place of the grid while it holds no data.
        adapter.setEmptyView(emptyView);
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Overrides the call above, so nested scrolling ends up enabled.
        mRecycler.setNestedScrollingEnabled(true);
    }
}
