/*
 * Fetches the skin list and shows it in a three-column grid with pull-to-refresh. initData sets up
 * the grid and wraps the refresh layout in a LoadingLayout that starts in its loading state, then
 * fires requestSkins. A parsed reply is passed to handler2 as message 0, with the list, or message
 * 1. The handler refills the skins list that the adapter reads and ends the refresh. Volley errors
 * show the empty state directly. The empty state's retry, a pull, and any activity result all
 * request the list again.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.SkinAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.BaseListEntity;
import com.elvovel.chatroom.entity.SkinEntity;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpVolleyRequest;
import com.elvovel.chatroom.util.UrlParamBuilder;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SkinFragment extends BaseLoadingFragment implements OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Assigned in initRecyclerView, so every method that uses it depends on initData having run
     * first.
     */
    LoadingLayout stateLayout;

    /**
     * The adapter holds this same list instance, so the handler clears and refills it in place
     * rather than replacing it.
     */
    private List<SkinEntity> skins = new ArrayList<>();

    private SkinAdapter adapter;

    /**
     * Swaps to the no_data layout. Its retry puts the loading view back and requests again; the
     * listener is set anew on each call.
     */
    public void showEmptyState() {
        stateLayout.setEmptyResource(R.layout.no_data);
        stateLayout.showEmpty();
        stateLayout.setRetryListener(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                stateLayout.showLoading();
                requestSkins();
            }
        });
    }

    public static SkinFragment newInstance(String param1) {
        SkinFragment instance = new SkinFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_skin;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        // Three columns, so for example seven skins fill two full rows and one item in a third.
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 3));

        /**
         * 加载状态布局
         */
        stateLayout = LoadingLayout.wrap(mSmartRefreshLayout);
        // The wrapper starts in the loading state until handler2 or the error listener changes it.
        stateLayout.showLoading();
        adapter = new SkinAdapter(activity2, skins);
        mRecycler.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(this); //刷新监听
        // Load-more is turned off because one request returns the whole list.
        mSmartRefreshLayout.setEnableLoadMore(false);//关闭加载更多
    }

    private void loadData() {
        requestSkins();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result reloads the list, whatever the request and result codes are.
        stateLayout.showLoading();
        requestSkins();
    }

    /**
     * Message 0 carries the skin list, possibly empty, message 1 a server error; both end the refresh
     * spinner.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The loading view is cleared first for either message; the empty cases then switch it
            // to the empty state.
            stateLayout.showContent();
            switch (msg.what) {
                case 0:
                    skins.clear();
                    // Message 0 always carries a List<SkinEntity> from handleResponse, and that is
                    // what the unchecked cast relies on.
                    skins.addAll((List<SkinEntity>) msg.obj);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // When the server returns zero items, the grid is emptied and then covered by
                    // the empty state.
                    if (skins.size() == 0){
                        showEmptyState();
                    }
                    mSmartRefreshLayout.finishRefresh();
                    break;
                case 1:
                    showEmptyState();
                    mSmartRefreshLayout.finishRefresh();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void requestSkins() {
        // The base parameters are added to the URL as query parameters for this GET request.
        String url = UrlParamBuilder.buildUrl("https://api.skinserver.example:9443/user/pifu", HttpParams.getRequestNetHashMap(activity2));
        new HttpVolleyRequest<BaseListEntity>(activity2)
                .HttpVolleyRequestGet(url, BaseListEntity.class, SkinEntity.class, new Response.Listener<BaseListEntity>() {
                    @Override
                    public void onResponse(BaseListEntity response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseListEntity<SkinEntity> entity) {
                        // A ret of "0" with an empty or null list sends an empty list, so the
                        // empty state is shown.
                        if (entity.ret.equals("0")) {
                            Message message = handler2.obtainMessage();
                            message.what = 0;
                            message.obj = entity.data.list != null ? entity.data.list : new ArrayList<SkinEntity>();
                            handler2.sendMessage(message);
                        } else {
                            // Any ret other than "0" sends message 1; the handler shows the empty
                            // state and does not use the attached message text.
                            Message message = handler2.obtainMessage();
                            message.what = 1;
                            message.obj = entity.msg;
                            handler2.sendMessage(message);
                        }
                    }
                }, createErrorListener());
    }

    /**
     * Network or parse failures skip the handler, show the empty state and end the refresh spinner
     * at once.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showEmptyState();
                mSmartRefreshLayout.finishRefresh();
            }
        };
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull does not show the loading view; the handler or the error listener ends the
        // spinner when the reply arrives.
        requestSkins();
    }
}
