/*
 * Shows the user's own items from getMyPropHeadOrSitList with type "1" in a two-column grid, with
 * pull-to-refresh and a loading/error overlay. initData wires the grid, the adapter listener and
 * the refresh callback, then wraps the frame. loadInitialData shows the loading state and requests
 * the list. Select and change actions go to ChatRoomHelper by position together with
 * refreshCallback. That callback's onValue reloads the list and refetches the user info, which it
 * stores in MyApplication. An input action passes the item id to the host MyPropActivity.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.MyPropActivity;
import com.elvovel.chatroom.adapter.PropMineAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.listener.OnItemListener;
import com.elvovel.chatroom.listener.OnValueListener;
import com.elvovel.chatroom.entity.PropMineBean;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

/**
 * 文件描述:我的坐驾
 */
public class PropSitMineFragment extends BaseLoadingFragment {
    /**
     * Package-visible so PropSitMineFragment_ViewBinding can assign them by id; they are null
     * after its unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Starts with no data and is refilled through setNewData on each successful list request.
     */
    private PropMineAdapter propAdapter;

    @Override
    protected int getLayoutId() {
        // This uses the same layout as PropSitFragment, so the same three view ids are bound.
        return R.layout.frag_prop_sit;
    }

    @Override
    protected void initData() {
        //处理滑动冲突
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(activity2, 2));
        // Uses its own item layout; the grid stays empty until showList runs.
        propAdapter = new PropMineAdapter(R.layout.item_prop_head_mine, null);
        propAdapter.setListener(new OnItemListener() {
            @Override
            public void onSelect(int position) {
                // Only the position is passed on, not the item. ChatRoomHelper receives
                // refreshCallback so that its onValue can reload this list and the user info.
                ChatRoomHelper.getInstance().usePropDecoration(activity2, position, refreshCallback);
            }

            @Override
            public void onChange(int position) {
                ChatRoomHelper.getInstance().cancelPropDecoration(activity2, position, refreshCallback);
            }

            // The host is cast to MyPropActivity, so this fragment must only be placed in that
            // activity or the cast throws ClassCastException.
            @Override
            public void onInput(String id) {
                ((MyPropActivity) getActivity()).showScanSit(id);
            }
        });
        mRecycler.setAdapter(propAdapter);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPropList();
            }
        });
        // loadingLayout must exist before loadInitialData, which calls showLoading on it.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
    }

    @Override
    protected void loadInitialData() {
        loadingLayout.showLoading();
        requestPropList();
    }

    /**
     * The keys argument is ignored. Each call starts two independent requests, the list reload and
     * the user-info fetch, and their order of completion is not fixed.
     */
    private OnValueListener refreshCallback = new OnValueListener() {
        @Override
        public void onValue(String keys) {
            requestPropList();
            //刷新用户信息
            Map<String, String> stringMap = HttpParams.getRequestNetHashMap(activity2);
            // The argument is evaluated before put, so the signature is computed from the map
            // while it still lacks signstr.
            stringMap.put("signstr", SignUtil.getInstance().sign(activity2, stringMap));
            new BaseTask<UserInfo>(activity2, RServices.get(activity2).getUserInfo(stringMap)).
                    handleErrorResponse(new BaseTask.ResponseErrorListener() {
                        @Override
                        public void onSuccess(Object response) {
                            showUserInfo((UserInfo) response);
                        }

                        public void showUserInfo(UserInfo info) {
                            // A null response leaves the stored user info unchanged.
                            if (info == null) {
                                return;
                            }
                            MyApplication.setUserInfo(info);
                        }

                        @Override
                        public void onFail(String msg) {
                            // The message goes to the inherited showError; the list overlay is not
                            // touched by this failure.
                            showError(msg);
                        }
                    });
        }
    };

    public void requestPropList() {
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activity2);
        // "type" is the only parameter added to the common request map for this list.
        map.put("type", "1");
        new BaseTask<PropMineBean>(activity2, RServices.get(activity2).getMyPropHeadOrSitList(map)).
                handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to PropMineBean, so a different type would throw
                        // ClassCastException.
                        showList((PropMineBean) result);
                    }

                    public void showList(PropMineBean propHeadBean) {
                        // The spinner is stopped on every success, whatever started the request.
                        mSmartRefreshLayout.finishRefresh();
                        loadingLayout.showContent();
                        // Null bean, null list and zero items all count as empty and get a retry
                        // listener that refetches the list.
                        if (propHeadBean == null ||
                                propHeadBean.getList() == null ||
                                propHeadBean.getList().size() == 0) {
                            loadingLayout.setRetryListener(new LoadingLayout.RetryListener() {
                                @Override
                                public void onRetry() {
                                    requestPropList();
                                }
                            });
                        }
                        // A null bean keeps the old items, while a null list inside a bean is
                        // still passed to setNewData.
                        if (propHeadBean != null) {
                            propAdapter.setNewData(propHeadBean.getList());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the retry hook is attached and the error is shown; each retry
                        // sends a fresh request.
                        mSmartRefreshLayout.finishRefresh();
                        // Each failure builds a new retry listener bound to requestPropList.
                        loadingLayout.showError(new LoadingLayout.RetryListener() {
                            @Override
                            public void onRetry() {
                                requestPropList();
                            }
                        });
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
