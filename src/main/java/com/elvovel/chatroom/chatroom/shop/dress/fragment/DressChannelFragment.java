/*
 * Shows one shop decoration category as a two-column grid, fetched from the server ten items per
 * page, and lets the user equip an item by tapping it. initData registers with EventBus, requests
 * page 1 for the category given earlier to setClassify, then builds the grid and the refresh and
 * load-more handlers, which move pageNum and call loadPage again. Each request signs its
 * parameters from a key-sorted TreeMap, and its success or failure callback updates the adapter's
 * list and closes the refresh layout's spinners. Two EventBus subscribers either play a
 * full-screen SVGA animation from a URL or mark a bought item as owned, until onDestroy
 * unregisters them.
 */
package com.elvovel.chatroom.chatroom.shop.dress.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.chatroom.event.UrlHolder;
import com.elvovel.chatroom.chatroom.event.TitleHolder;
import com.elvovel.chatroom.chatroom.shop.adapter.DressChannelAdapter;
import com.elvovel.chatroom.chatroom.shop.base.BaseShopFragment;
import com.elvovel.chatroom.entity.PropsListData;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/***
 * 商城频道模块
 */
public class DressChannelFragment extends BaseShopFragment {

    /**
     * These three fields are assigned by DressChannelFragment_ViewBinding and set back to null by
     * its unbind, so they can be null after unbinding; package-private access is what lets that
     * class write them.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.svgaFullScreen)
    SVGAImageView svgaImageView;
    private int pageSize;
    /**
     * 一页请求的条数
     */
    private int defaultPageSize = 10;
    /**
     * 当前的页面数
     */
    private int pageNum = 1;
    /**
     * 加载更多
     */
    private boolean loadingMore = false;
    /**
     * 页面总数
     */
    private int pageCount;

    /**
     * Category sent as the classify parameter of every list request; it stays null until
     * setClassify is called.
     */
    private String classify2;
    /**
     * Created in initRecyclerView; its item list is the one the tap, selection and purchase
     * handlers scan and change in place.
     */
    private DressChannelAdapter adapter;
    /**
     * Created on the first playSvga call and reused for later animations.
     */
    private SVGAParser svgaParser;
    /**
     * True only from parse completion until the player's onFinished() callback. While true, playSvga
     * ignores new requests.
     */
    public boolean svgaPlaying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initData() {
        // Start from the first page each time the fragment's data is initialised.
        pageNum = 1;
        EventBus.getDefault().register(this);
        // The response callbacks use adapter, which initRecyclerView creates on the next line, so
        // they depend on the response being delivered after initData returns.
        loadPage(pageNum, defaultPageSize);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(activity2, 2));
        adapter = new DressChannelAdapter(activity2);
        recyclerview.setAdapter(adapter);
        // The refresh and load-more listeners are set only after the adapter exists, since both
        // lead to loadPage, whose callbacks fill the adapter.
        initRefreshLayout();
        // A tap asks the server to equip the tapped item; the local list changes only on success,
        // so a failed request leaves the previous selection on screen and shows the server's
        // message.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The TreeMap hands the parameters to the signer sorted by key ("id", then
                // "type"). The same id and type are passed to useProp, so both must stay in step.
                Map<String, String> params = new TreeMap<>();
                params.put("id", String.valueOf(DressChannelFragment.this.adapter.getData().get(position).id));
                params.put("type", String.valueOf(DressChannelFragment.this.adapter.getData().get(position).type));


                // The id goes as a string and type as the item's own value, with the signature of
                // params as the last argument.
                new HttpTask<>(activity2, RServices.getRequest(activity2).useProp(String.valueOf(DressChannelFragment.this.adapter.getData().get(position).id), DressChannelFragment.this.adapter.getData().get(position).type,
                        SignUtil.getInstance().sign(activity2, params)))
                        .handleErroResponse(new HttpTask.ResponseErrorListener<ShopData>() {
                            @Override
                            public void onSuccess(ShopData shopData) {
                                updateSelection(shopData);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.showStatusMessage(activity2, msg);
                            }

                            // Sets isUse to 1 on every item whose id equals the tapped item's id
                            // and to 0 on all others. Example: ids A, B, C with C tapped at
                            // position 2 end as isUse 0, 0, 1.
                            public void updateSelection(ShopData shopData) {
                                for (int i = 0; i < DressChannelFragment.this.adapter.getData().size(); i++) {
                                    if ((DressChannelFragment.this.adapter.getData()).get(i).id
                                            .equals(DressChannelFragment.this.adapter.getData().get(position).id)) {
                                        (DressChannelFragment.this.adapter.getData()).get(i).isUse = 1;
                                    } else {
                                        (DressChannelFragment.this.adapter.getData()).get(i).isUse = 0;
                                    }
                                }
                                // selectedPosition records the tapped row for the adapter, and the
                                // full redraw updates both the old and the new selected rows.
                                DressChannelFragment.this.adapter.selectedPosition = position;
                                DressChannelFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
            }
        });

    }

    /**
     * Must be called before initData, because the first loadPage reads classify2 at once.
     */
    public void setClassify(String classify, int pageSize) {
        this.classify2 = classify;
        this.pageSize = pageSize;
    }

    /**
     * page is final so the callbacks can tell which page the response belongs to, which may differ
     * from pageNum by the time it arrives.
     */
    private void loadPage(final int page, int pageSize) {
        // The TreeMap orders the keys classify, pagenum, pagesize for the signer; the same three
        // values must be passed to getDecorationListByClassify or the signature will not describe
        // the request.
        Map<String, String> params = new TreeMap<>();
        params.put("pagenum", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("classify", classify2);
        new HttpTask<>(activity2, RServices.getRequest(activity2).getDecorationListByClassify(page, pageSize, classify2, SignUtil.getInstance().sign(activity2, params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ShopData>() {
                    @Override
                    public void onSuccess(ShopData shopData) {
                        updateList(shopData);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showStatusMessage(activity2, msg);
                        // The refresh-layout calls are guarded, because the response can arrive
                        // after the views were unbound and set to null.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout != null) {
                            // Clearing the no-more-data flag lets the user pull up again to retry
                            // the failed page.
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishLoadMore(false);
                        }
                        // Rolls the counter back after a failed load-more so the next pull asks
                        // for the same page again. The page == pageNum check skips the rollback
                        // when a refresh has since reset pageNum to 1. Example: loading page 3
                        // fails, so pageNum returns to 2; a failed page 1 never changes pageNum.
                        if (page > 1 && page == pageNum) {
                            pageNum = page - 1;
                        }
                    }

                    public void updateList(ShopData shopData) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                        }
                        // totalPages from the latest response becomes pageCount, which onLoadMore
                        // compares with pageNum to decide whether another page exists.
                        pageCount = shopData.propsData.totalPages;
                        // Page 1, from the first load or a refresh, replaces the whole list; any
                        // later page is appended after the items already shown.
                        if (page == 1) {
                            adapter.setNewData(shopData.propsData.result);
                        } else {
                            adapter.addData(shopData.propsData.result);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout == null) {
            return;
        }
        // A refresh resets paging to page 1 and closes the spinner at once instead of waiting; the
        // reload then replaces the list in updateList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                pageNum = 1;
                refreshLayout.finishRefresh();
                loadPage(pageNum, defaultPageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the last response reported more pages.
                // Example: with pageCount 3, pageNum 2 loads page 3, and at pageNum 3 the footer
                // shows no more data; before any response pageCount is 0, so nothing loads.
                if (pageCount > pageNum) {
                    pageNum = pageNum + 1;
                    loadingMore = true;
                    loadPage(pageNum, defaultPageSize);
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops calling the subscribers below
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread; the event's title is used as the URL of the animation to play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSvga(TitleHolder data) {
        playSvga(data.title);
    }

    /**
     * The event's url field carries the bought item's id; the first item with that id gets isHave
     * 1 and the grid is redrawn, and an id not in the list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopBuy(UrlHolder data) {
        if (adapter != null) {
            List<PropsListData> list = adapter.getData();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).id.equals(data.url)) {
                    adapter.getData().get(i).isHave = 1;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * Parses the SVGA file at svgaUrl and, once parsed, plays it once over a dimmed full-screen
     * background; the callback set below hides the view again when playback ends.
     */
    public synchronized void playSvga(final String svgaUrl) {
        if (svgaPlaying) {
            return;
        }

        //创建回调
        SVGACallback mCallback = new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            // Undoes what onComplete set up: clears the flag, the dim background and the drawable,
            // and hides the view so the grid is visible again.
            @Override
            public void onFinished() {
                svgaPlaying = false;
                svgaImageView.setBackgroundColor(activity2.getResources().getColor(R.color.transparent));
                svgaImageView.setImageDrawable(null);
                svgaImageView.clearAnimation();

                svgaImageView.setVisibility(View.GONE);

            }

            @Override
            public void onRepeat() {

            }
        };

        // The callback is attached before parsing, so it is in place when the single loop started
        // in onComplete finishes.
        svgaImageView.setCallback(mCallback);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(activity2);
        }
        // On a malformed URL, nothing is played.
        URL url = null;
        try {
            url = new URL(svgaUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        // On a parse error nothing is shown and svgaPlaying stays false, so the next request can
        // still play.
        svgaParser.parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svgaPlaying = true;
                svgaImageView.setVisibility(View.VISIBLE);
                // Dimmed background behind the animation, reset to transparent in onFinished.
                svgaImageView.setBackgroundColor(activity2.getResources().getColor(R.color.c_80000000));

                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                // One loop, so onFinished runs after a single pass and ends the playback.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
        });

    }


}
