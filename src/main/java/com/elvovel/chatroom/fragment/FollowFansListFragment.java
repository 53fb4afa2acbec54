/*
 * Shows either the accounts the user follows or the user's fans, chosen by the integer "TYPE"
 * argument, in a paged list with pull-to-refresh and load-more. For loading, type 2 means fans and
 * any other value means the followed list. initData builds the adapter and listeners and then
 * loads page 1. loadData sends a signed request for pageNum and then either replaces the rows
 * (page 1) or appends them. Tapping a row's child view follows or unfollows through addAttention
 * or cancelAttention; those change the row's relation value and post an AttenEvent when the server
 * accepts. Tapping the row itself opens PersonActivity.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.adapter.AttentionListAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.AttenListInfo;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowFansListFragment extends BaseLoadingFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initData by wrapping ly, so the list area can be switched between the empty,
     * loading and content pages.
     */
    LoadingLayout emptyStateView;
    @BindView(R.id.ly)
    LinearLayout ly;
    /**
     * The page being requested, starting at 1. Load-more raises it before the request, and a
     * failed later page lowers it back.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size, and also used to spot the last page: any later page shorter than this
     * marks the end of the list.
     */
    private int pageSize = 10;
    private boolean isLoading = false;
    private AttentionListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followfans_list;
    }


    /**
     * Page count from the last non-empty reply. Load-more requests a page only while pageNum stays
     * at or under this value, so before any reply arrives (value 0) load-more finds no more data.
     */
    private int totalPages;

    @Override
    protected void initData() {
        // This has to come before the first load, because onSuccess and showEmptyState both use
        // emptyStateView.
        emptyStateView = LoadingLayout.wrap(ly);
        // getArguments() must not be null here. A missing TYPE key reads as 0, which loadData
        // treats as the followed list.
        type = getArguments().getInt("TYPE");
        adapter = new AttentionListAdapter(null, type);

        recycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the fragment's own adapter field. A null row ignores
                // the tap.
                final AttenListInfo.ResultBean bean = (AttenListInfo.ResultBean) FollowFansListFragment.this.adapter.getData().get(position);
                if (bean == null) return;
                // On the followed list the target id is bean.getFocus(): relation 1 or 2 asks for
                // confirmation before unfollowing, and any other value follows at once. On the
                // fans list the target is bean.getUid(), and only relation 2 asks first.
                if (type == 1) {
                    if (1 == bean.getRelation()) {
                        CancelAttenDialogFragment fragment = CancelAttenDialogFragment.newInstance();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        fragment.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                cancelAttention("" + bean.getFocus(), position);
                            }
                        });
                        fragment.show(transaction, "cancelatten");
                    } else if (2 == bean.getRelation()) {
                        CancelAttenDialogFragment fragment = CancelAttenDialogFragment.newInstance();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        fragment.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                cancelAttention("" + bean.getFocus(), position);
                            }
                        });
                        fragment.show(transaction, "cancelatten");
                    } else {
                        addAttention("" + bean.getFocus(), position);
                    }


                } else {
                    if (2 == bean.getRelation()) {
                        CancelAttenDialogFragment fragment = CancelAttenDialogFragment.newInstance();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        fragment.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                cancelAttention("" + bean.getUid(), position);
                            }
                        });
                        fragment.show(transaction, "cancelatten");
                    } else {
                        addAttention("" + bean.getUid(), position);
                    }
                }

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row whose focus value equals the logged-in user's id opens nothing.
                if (MyApplication.getUserId().equals(FollowFansListFragment.this.adapter.getData().get(position).getFocus())) {
                    return;
                }
                Intent intent = new Intent(activity2, PersonActivity.class);
                // The profile opened uses the same id the follow actions use: the focus id on the
                // followed list and the uid on the fans list.
                if (type == 1) {
                    intent.putExtra("OTHER_USER_ID", FollowFansListFragment.this.adapter.getData().get(position).getFocus() + "");
                } else {
                    intent.putExtra("OTHER_USER_ID", FollowFansListFragment.this.adapter.getData().get(position).getUid() + "");
                }
                FollowFansListFragment.this.startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the refresh animation after 2000 ms instead of waiting
                // for the reply. Resetting no-more-data and ending any load-more lets paging start
                // again from page 1.
                refreshLayout.finishRefresh(2000);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
                pageNum = 1;
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and pageNum 3, the next pull makes pageNum 4. That
                // exceeds 3, so the list is marked as having no more data and no request is sent.
                pageNum++;
                if (totalPages >= pageNum) {
                    loadData();
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore(true);
                }

            }
        });
        refresh();
    }

    private int type;

    /**
     * Updates the row's relation before sending the request. On the followed list 0 becomes 1, 1
     * becomes 2, and other values stay. On the fans list the value becomes 2. The list is redrawn
     * only when the reply carries code "200".
     */
    private void addAttention(String focus, final int position) {
        if (type == 1) {
            if (adapter.getData().get(position).getRelation() == 0) {
                adapter.getData().get(position).setRelation(1);
            } else if (1 == adapter.getData().get(position).getRelation()) {
                adapter.getData().get(position).setRelation(2);
            }
        } else {
            adapter.getData().get(position).setRelation(2);
        }


        Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
        params.put("focus", focus);
        // The signature is computed over the params already in the map, so signstr has to be added
        // after every other param.
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));
        new BaseTask<BaseEntity>(activity2, RServices.get(activity2).addAtten(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity == null) return;
                        if (entity.getCode().equals("200")) {
                            showToast("关注成功");
                            adapter.notifyDataSetChanged();
                            // Posts AttenEvent on the default EventBus so subscribers learn that a
                            // follow state changed.
                            EventBus.getDefault().post(new AttenEvent());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }


    /**
     * Updates the row's relation before sending the request: 0 becomes 1, 1 becomes 2 on the fans
     * list (type 2), and anything else becomes 0. For example, relation 2 becomes 0 on either
     * list, and relation 1 on the followed list also becomes 0. Unlike addAttention, the request
     * also carries userId.
     */
    private void cancelAttention(String focus, final int position) {
        if (adapter.getData().get(position).getRelation() == 0) {
            adapter.getData().get(position).setRelation(1);
        } else if (1 == adapter.getData().get(position).getRelation() && type == 2) {
            adapter.getData().get(position).setRelation(2);
        } else {
            adapter.getData().get(position).setRelation(0);
        }
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
        params.put("userId", MyApplication.getUserId());
        params.put("focus", focus);
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));
        new BaseTask<BaseEntity>(activity2, RServices.get(activity2).cancelAtten(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity == null) return;
                        if (entity.getCode().equals("200")) {
                            adapter.notifyDataSetChanged();
                            showToast("取消成功");
                            EventBus.getDefault().post(new AttenEvent());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Restarts paging at page 1. initData calls it once to fill the list for the first time.
     */
    private void refresh() {
        pageNum = 1;
        loadData();
    }

    /**
     * Each request carries userId, pagenum and pagesize and is signed last, as in addAttention.
     * Type 2 calls the fans endpoint; every other type calls the followed-list endpoint.
     */
    private void loadData() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
        params.put("userId", MyApplication.getUserId());
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));
        retrofit2.Call call;
        if (type == 2) {
            call = RServices.get(activity2).getFansList(params);
        } else {
            call = RServices.get(activity2).getAttenList(params);
        }
        new BaseTask<AttenListInfo>(activity2, call).handleResponse(new BaseTask.ResponseListener<AttenListInfo>() {
            @Override
            public void onSuccess(AttenListInfo result) {
                // Any reply clears the loading page that a retry shows.
                emptyStateView.showContent();
                // A non-empty page updates totalPages. Page 1 replaces all rows, so a refresh
                // drops the old ones. Later pages are appended, and a short page marks the end:
                // with pageSize 10, a second page of 4 rows sets no-more-data.
                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                    totalPages = result.getTotalPages();
                    if (pageNum == 1) adapter.replaceData(result.getResult());
                    else {
                        if (result.getResult().size() < pageSize) {
                            smartRefreshLayout.setNoMoreData(true);
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        adapter.addData(result.getResult());
                    }
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // An empty or missing result marks no more data. On page 1 this leaves the
                    // rows already in the adapter in place.
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFail() {
                // A failed first page switches to the empty page with a retry. A failed later page
                // steps pageNum back, so the next load-more asks for the same page again.
                smartRefreshLayout.finishLoadMore();
                if (pageNum == 1) {
                    showEmptyState();
                } else {
                    pageNum--;
                }
            }
        });
    }

    /**
     * This is only reached when page 1 fails, so a retry shows the loading page and reloads page
     * 1. The next successful reply restores the content view.
     */
    public void showEmptyState() {
        emptyStateView.setEmptyResource(R.layout.no_data_center);
        emptyStateView.showEmpty();
        emptyStateView.setRetryListener(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                emptyStateView.showLoading();
                loadData();
            }
        });
    }
}
