/*
 * Shows one category of shop props in a three-column grid, loads them page by page from the server
 * and records which prop the user picked. initData registers for events, requests page 1, then
 * builds the grid and refresh layout. Pull-to-refresh starts again at page 1, and pull-up asks for
 * the next page until totalPages is passed. Each response replaces the list for page 1 or appends
 * to it for later pages, and a failed later page moves the page counter back. A UrlHolder event
 * marks the prop with the matching id as owned.
 */
package com.elvovel.chatroom.chatroom.shop;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.event.RoomEventMarker;
import com.elvovel.chatroom.chatroom.event.UrlHolder;
import com.elvovel.chatroom.chatroom.shop.adapter.ShopHeadAdapter;
import com.elvovel.chatroom.chatroom.shop.base.BaseShopFragment;
import com.elvovel.chatroom.chatroom.shop.dialog.BuyNoticeDialog;
import com.elvovel.chatroom.entity.PropsListData;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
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

public class ShopHeadFragment extends BaseShopFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ShopHeadAdapter adapter;
    /**
     * Twelve items per request fill four rows of the three-column grid.
     */
    private int pageSize = 12;
    /**
     * One-based index of the latest requested page; onLoadMore moves it forward before it checks
     * totalPages.
     */
    private int pageNum = 1;
    /**
     * Set from each successful response and read by onLoadMore to decide whether another page
     * exists; it stays 0 until the first response arrives.
     */
    private int totalPages;//总页数
    private boolean loadingMore = false;
    /**
     * One dialog instance, created on first use and reused by showBuyNotice.
     */
    private BuyNoticeDialog buyNoticeDialog;
    public int requestCode = 123;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; shopBuy only receives UrlHolder posts while
        // registered.
        EventBus.getDefault().register(this);
        // Requests page 1 for the classify value given through setClassify.
        loadPropsPage(pageNum, pageSize);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(activity2, 3));
        adapter = new ShopHeadAdapter(getContext());
        recyclerview.setAdapter(adapter);
        initRefreshLayout();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the picked item in the inherited selectedProps field.
                selectedProps = (PropsListData) ShopHeadFragment.this.adapter.getData().get(position);
                ShopHeadFragment.this.adapter.selectedPosition = position;
                // Redrawing every row clears the old highlight as well as drawing the new one,
                // because the adapter compares each row's position with selectedPosition.
                ShopHeadFragment.this.adapter.notifyDataSetChanged();
                // Only for classify "15" does the purchase notice appear, and only the first time,
                // after which the stored "shop_notice" flag keeps it from showing again.
                if (classify.equals("15")) {
                    if (!SpUtils.getInstance().getBoolean("shop_notice", false)) {
                        showBuyNotice();
                        SpUtils.getInstance().putBoolean("shop_notice", true);
                    }
                }
                // Posted on every click, whatever the category.
                EventBus.getDefault().post(new RoomEventMarker());
            }
        });
    }

    private void showBuyNotice() {
        if (buyNoticeDialog == null) {
            buyNoticeDialog = new BuyNoticeDialog();
        }
        if (buyNoticeDialog.getDialog() != null && buyNoticeDialog.getDialog().isShowing()) {
            buyNoticeDialog.dismiss();
        }

        // Showing only when the dialog is not added, visible or being removed keeps the same
        // fragment instance from being added to the FragmentManager twice.
        if (!buyNoticeDialog.isAdded() && !buyNoticeDialog.isVisible() && !buyNoticeDialog.isRemoving()) {
            buyNoticeDialog.show(getFragmentManager(), null);
        }
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Requests one page for the current classify and handles the reply in the callbacks below;
     * inside them pageNum is this requested page, while ShopHeadFragment.this.pageNum is the
     * fragment's counter.
     */
    private void loadPropsPage(int pageNum, int pageSize) {
        // A TreeMap keeps the parameters in key order when they are handed to getSign with the
        // request.
        Map<String, String> params = new TreeMap<>();
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("classify", classify);
        new HttpTask<ShopData>(activity2, RServices.getRequest(activity2).getShopPropsByClassify(pageNum, pageSize,
                classify, SignUtil.getInstance().getSign(activity2, params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ShopData shopData = (ShopData) data;
                        showShopData(shopData);
                    }

                    // Ends whichever refresh or load-more animation is running and saves
                    // totalPages, then replaces the list for page 1 or appends to it for later
                    // pages, e.g. page 2 with 12 items grows a 12-item list to 24.
                    public void showShopData(ShopData data) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                        }
                        totalPages = data.propsData.totalPages;
                        if (pageNum == 1) {
                            adapter.setNewData(data.propsData.result);
                        } else {
                            adapter.addData(data.propsData.result);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                        }
                        // Moves the counter back only if it still points at the failed page: after
                        // a pull-up moved it from 1 to 2 and page 2 fails, it returns to 1 so the
                        // next pull-up asks for page 2 again; a failed page 1 leaves it at 1.
                        if (pageNum > 1 && ShopHeadFragment.this.pageNum == pageNum) {
                            ShopHeadFragment.this.pageNum--;
                        }
                        ToastUtils.showStatusMessage(activity2, msg);

                    }
                });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                loadingMore = false;
                // Going back to page 1 makes the response replace the list rather than append to
                // it.
                pageNum = 1;
                refresh.finishRefresh();
                loadPropsPage(pageNum, pageSize);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Increments before the check, e.g. with totalPages 3 and pageNum 3 it becomes 4,
                // so 3 >= 4 fails and the footer is set to no more data.
                pageNum++;
                loadingMore = true;
                if (totalPages >= pageNum) {
                    loadPropsPage(pageNum, pageSize);

                } else {
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so the adapter can be changed here. The event's url is
     * compared with each item's id, only the first match is marked owned, and the grid is redrawn
     * so ShopHeadAdapter shows the owned badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopBuy(UrlHolder eventMarker) {
        if (adapter != null) {
            adapter.getData();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).id.equals(eventMarker.url)) {
                    adapter.getData().get(i).isHave = 1;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }
}
