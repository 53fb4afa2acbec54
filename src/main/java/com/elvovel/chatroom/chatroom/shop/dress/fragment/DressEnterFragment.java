/*
 * Shows one entrance decoration category as a two-column grid, loaded from the server ten items
 * per page, where a tap asks the server to equip that item. initData registers with EventBus,
 * requests page 1 for the category set through setClassify and then builds the grid, whose refresh
 * and load-more handlers change pageNum and call loadPage again. Requests sign their parameters
 * from a key-sorted TreeMap, and the callbacks fill or extend the adapter's list and close the
 * refresh layout's spinners. EventBus subscribers play a full-screen SVGA animation from a URL or
 * mark a bought item as owned until onDestroy unregisters them.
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
import com.elvovel.chatroom.chatroom.shop.adapter.DressEnterAdapter;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/***
 * 商城进场。模块
 */
public class DressEnterFragment extends BaseShopFragment {
    /**
     * DressEnterFragment_ViewBinding writes these three fields and nulls them on unbind, so
     * callbacks arriving later can find them null.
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
     * Built in initRecyclerView; its item list is edited in place by the tap, selection and
     * purchase handlers.
     */
    private DressEnterAdapter adapter;
    /**
     * Created on first use in playSvga and kept for later animations.
     */
    private SVGAParser svgaParser;
    /**
     * True only from parse completion until the player's onFinished() callback. While true, playSvga
     * ignores new requests.
     */
    public boolean svgaPlaying = false;

    /**
     * Category sent as the classify parameter of every list request; null until setClassify runs.
     */
    private String classify3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initData() {
        // Paging starts again from the first page whenever the data is initialised.
        pageNum = 1;
        EventBus.getDefault().register(this);
        // This request's callbacks use adapter, which the next line creates, so they depend on the
        // response arriving after initData has returned.
        loadPage(pageNum, defaultPageSize);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(activity2, 2));
        adapter = new DressEnterAdapter(activity2);
        recyclerview.setAdapter(adapter);
        initRefreshLayout();
        // The local list is changed only after the server accepts the equip request; a failure
        // shows the server's message and leaves the earlier selection.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The TreeMap hands the parameters to the signer sorted by key. The id and type
                // here must match those passed to useProp.
                Map<String, String> params = new TreeMap<>();
                params.put("id", String.valueOf(DressEnterFragment.this.adapter.getData().get(position).id));
                params.put("type", String.valueOf(DressEnterFragment.this.adapter.getData().get(position).type));


                // The id goes as a string, type as stored on the item, and the signature of params
                // last.
                new HttpTask<>(activity2, RServices.getRequest(activity2).useProp(String.valueOf(DressEnterFragment.this.adapter.getData().get(position).id), DressEnterFragment.this.adapter.getData().get(position).type,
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

                            // Every item whose id equals the tapped item's id gets isUse 1 and
                            // every other item 0. Example: ids X, Y tapped at position 0 end as
                            // isUse 1, 0.
                            public void updateSelection(ShopData shopData) {
                                for (int i = 0; i < DressEnterFragment.this.adapter.getData().size(); i++) {
                                    if ((DressEnterFragment.this.adapter.getData()).get(i).id
                                            .equals(DressEnterFragment.this.adapter.getData().get(position).id)) {
                                        (DressEnterFragment.this.adapter.getData()).get(i).isUse = 1;
                                    } else {
                                        (DressEnterFragment.this.adapter.getData()).get(i).isUse = 0;
                                    }
                                }
                                // The adapter gets the tapped row as its selection, and the full
                                // redraw refreshes both the previously selected and the new row.
                                DressEnterFragment.this.adapter.selectedPosition = position;
                                DressEnterFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    /**
     * Call before initData, since the first loadPage reads classify3 immediately.
     */
    public void setClassify(String classify, int pageSize) {
        this.classify3 = classify;
        this.pageSize = pageSize;
    }

    /**
     * page is final so the callbacks know which page this response is for, even if pageNum has
     * moved since.
     */
    private void loadPage(final int page, int pageSize) {
        // Sorted key order is classify, pagenum, pagesize; the signed values must match those
        // passed to getDecorationListByClassify.
        Map<String, String> params = new TreeMap<>();
        params.put("pagenum", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("classify", classify3);
        new HttpTask<>(activity2, RServices.getRequest(activity2).getDecorationListByClassify(page, pageSize, classify3,
                SignUtil.getInstance().sign(activity2, params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ShopData>() {
                    @Override
                    public void onSuccess(ShopData shopData) {
                        updateList(shopData);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showStatusMessage(activity2, msg);
                        // Each refresh-layout call is guarded because unbinding sets refreshLayout
                        // to null while a response can still arrive.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout != null) {
                            // Clearing the no-more-data flag lets the user pull up again to retry.
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishLoadMore(false);
                        }
                        // After a failed load-more the counter goes back one page so the next pull
                        // retries it; when a refresh has reset pageNum in the meantime, the page
                        // check leaves it alone. Example: page 4 fails with pageNum 4, so pageNum
                        // becomes 3.
                        if (page > 1 && pageNum == page) {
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
                        // pageCount takes the latest response's totalPages and bounds the next
                        // load-more.
                        pageCount = shopData.propsData.totalPages;

                        // Page 1 replaces the shown items (first load or refresh); later pages are
                        // appended.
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
        // A refresh restarts at page 1 and closes its spinner right away instead of waiting for
        // the reload, which then replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                pageNum = 1;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                loadPage(pageNum, defaultPageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A new page is requested only while the last response reported more pages.
                // Example: pageCount 2 and pageNum 1 loads page 2; a further pull shows no more
                // data; before the first response pageCount is 0 and nothing loads.
                if (pageCount > pageNum) {
                    pageNum = pageNum + 1;
                    loadingMore = true;
                    loadPage(pageNum, defaultPageSize);

                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so no bus events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; the event's title is the URL of the animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSvga(TitleHolder data) {
        playSvga(data.title);
    }

    /**
     * The event's url field holds the bought item's id; the first item with that id is marked
     * owned (isHave 1) and the grid redrawn, and an unknown id or missing list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopBuy(UrlHolder data) {
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).id.equals(data.url)) {
                adapter.getData().get(i).isHave = 1;
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Parses the SVGA file at svgaUrl and, on completion, plays it once over a dimmed full-screen
     * background; the callback below hides the view when playback ends.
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

            // Reverses onComplete: clears the flag, background and drawable and hides the view so
            // the grid shows again.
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

        // Attached before parsing so it is ready when the single loop ends.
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

        // A failed parse shows nothing and leaves svgaPlaying false, so a later request can still
        // play.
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
                // A single loop, so onFinished fires after one pass.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
        });

    }
}
