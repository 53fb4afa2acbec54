/*
 * Shows a paged three-column grid of dress items for one category, loaded through
 * getDecorationListByClassify, and lets the user tap an item to use it through useProp. initData
 * starts the first page request and builds the RecyclerView. Pull-to-refresh and load-more then
 * drive requestProps through the shared pageNum and totalPages fields. A successful use marks the
 * tapped item's id as in use, and an EventBus UrlHolder event flags a matching item as owned.
 * setClassify must run before initData so the category goes out with the first request.
 */
package com.elvovel.chatroom.chatroom.shop.dress.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.event.UrlHolder;
import com.elvovel.chatroom.chatroom.shop.adapter.DressHeadAdapter;
import com.elvovel.chatroom.chatroom.shop.base.BaseShopFragment;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DressHeadFragment extends BaseShopFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private DressHeadAdapter adapter;
    private int pageSize = 12; //每页数量
    private int pageNum = 1; //当前第一页
    private int totalPages; // 总页数
    /**
     * Category sent as classify in every list request; it stays null unless setClassify was called
     * first.
     */
    private String classify4;
    private int classifyType;

    @Override
    protected void initData() {
        requestProps(pageNum, pageSize);
        initRecycler();
    }

    protected void initRecycler() {
        // Three columns per row, so a page of 12 fills four rows.
        recyclerview.setLayoutManager(new GridLayoutManager(activity2, 3));
        adapter = new DressHeadAdapter(getContext());
        recyclerview.setAdapter(adapter);
        initRefresh();
        //确认购买或者使用
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The TreeMap keeps the keys in sorted order, and that order is what SignUtil.sign
                // iterates. The same id and type are then passed to useProp alongside the
                // signature.
                Map<String, String> params = new TreeMap<>();
                params.put("id", String.valueOf(DressHeadFragment.this.adapter.getData().get(position).id));
                params.put("type", String.valueOf(DressHeadFragment.this.adapter.getData().get(position).type));
                new HttpTask<>(activity2, RServices.getRequest(activity2).useProp(String.valueOf(DressHeadFragment.this.adapter.getData().get(position).id), DressHeadFragment.this.adapter.getData().get(position).type, SignUtil.getInstance().sign(activity2, params)))
                        .handleErroResponse(new HttpTask.ResponseErrorListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                bindShopData((ShopData) obj);
                            }

                            public void bindShopData(ShopData data) {
                                // Every item sharing the tapped item's id is marked in use and all
                                // others are cleared. For example, ids 5, 7, 9 with position 1
                                // tapped give isUse 0, 1, 0.
                                for (int i = 0; i < DressHeadFragment.this.adapter.getData().size(); i++) {
                                    if (DressHeadFragment.this.adapter.getData().get(i).id.equals(DressHeadFragment.this.adapter.getData().get(position).id)) {
                                        DressHeadFragment.this.adapter.getData().get(i).isUse = 1;
                                    } else {
                                        DressHeadFragment.this.adapter.getData().get(i).isUse = 0;
                                    }
                                }
                                DressHeadFragment.this.adapter.selectedPosition = position;
                                DressHeadFragment.this.adapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.showStatusMessage(activity2, error);
                            }
                        });
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }


    public void setClassify(String classify, int classifyType) {
        this.classify4 = classify;
        this.classifyType = classifyType;
    }

    private void requestProps(final int pagenum, int pagesize) {
        // The signed parameters mirror the arguments of getDecorationListByClassify. pagenum is
        // final so both callbacks can compare it with the live pageNum field.
        Map<String, String> params = new TreeMap<>();
        params.put("pagenum", String.valueOf(pagenum));
        params.put("pagesize", String.valueOf(pagesize));
        params.put("classify", classify4);
        new HttpTask<>(activity2, RServices.getRequest(activity2).getDecorationListByClassify(pagenum, pagesize, classify4, SignUtil.getInstance().sign(activity2, params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        bindShopData((ShopData) obj);
                    }

                    public void bindShopData(ShopData data) {
                        // Both the refresh and load-more indicators are closed, whichever gesture
                        // started the request. The null checks cover a response that arrives after
                        // unbind has set the field to null.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(); // 关闭刷新
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                        }

                        // totalPages from the latest successful response is the limit onLoadMore
                        // checks against.
                        totalPages = data.propsData.totalPages;
                        // Page 1 replaces the list, on the initial load or a refresh. Later pages
                        // append, so with pageSize 12, page 2 adds its items after the first 12.
                        if (pagenum == 1) {
                            adapter.setNewData(data.propsData.result);
                        } else {
                            adapter.addData(data.propsData.result);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String error) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(); // 关闭刷新
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                        }
                        // A failed load-more is rolled back so the same page is asked for again:
                        // if page 3 fails, pageNum becomes 2 and the next load-more retries 3. The
                        // equality check skips the rollback when a refresh has already reset
                        // pageNum to 1.
                        if (pagenum > 1 && pageNum == pagenum) {
                            pageNum = pagenum - 1;
                        }
                        ToastUtils.showStatusMessage(activity2, error);
                    }
                });

    }


    /**
     * setEnableRefresh(true) runs before the null check, so a missing refresh layout fails here
     * rather than returning.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout layout) {
                // Paging is reset before page 1 is requested, and page 1's success handler
                // replaces the data rather than appending. The spinner is closed at once instead
                // of waiting for the response.
                pageNum = 1;
                layout.finishRefresh();// 关闭刷新
                requestProps(pageNum, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout layout) {
                // pageNum is advanced first and then compared with totalPages. With totalPages 2
                // and pageNum 2, it becomes 3, no request is sent, and no-more-data is shown.
                pageNum += 1;
                if (totalPages >= pageNum) {
                    requestProps(pageNum, pageSize);
                } else {
                    layout.setNoMoreData(true); //全部加载完毕
                    layout.finishLoadMore(true);//禁止加载更多
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the default EventBus ends delivery of UrlHolder events to shopBuy.
        EventBus.getDefault().unregister(this);
    }

    //是否已经购买成功了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopBuy(UrlHolder urlHolder) {
        // A null adapter means initRecycler has not run, so the event is ignored. Otherwise only
        // the first item whose id equals urlHolder.url is marked owned before returning.
        if (adapter != null) {
            adapter.getData();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).id.equals(urlHolder.url)) {
                    adapter.getData().get(i).isHave = 1;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
