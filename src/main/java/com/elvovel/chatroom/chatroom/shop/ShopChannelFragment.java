/*
 * Lists the shop items of one classify in a two-column grid and pages them from the server with
 * pull-to-refresh and load-more. Tapping an item stores it in selectedProps, which ShopActivity's
 * buy button reads, and posts RoomEventMarker. The fragment is registered with EventBus from
 * initData to onDestroy. A UrlHolder event marks the bought item as owned, and a TitleHolder event
 * plays a one-shot SVGA animation from the given URL over the page. setClassify must run before
 * initData, because every request carries classify.
 */
package com.elvovel.chatroom.chatroom.shop;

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
import com.elvovel.chatroom.chatroom.event.RoomEventMarker;
import com.elvovel.chatroom.chatroom.event.TitleHolder;
import com.elvovel.chatroom.chatroom.event.UrlHolder;
import com.elvovel.chatroom.chatroom.shop.adapter.ShopChannelAdapter;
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
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ShopChannelFragment extends BaseShopFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.svgaFullScreen)
    SVGAImageView svgaImageView;
    private ShopChannelAdapter channelAdapter;
    /**
     * Items per request. pageNum is the last page requested; it is rolled back when that page
     * fails.
     */
    private int pageSize = 12;
    private int pageNum = 1;
    private boolean isLoadingMore = false;
    /**
     * Page count reported by the last successful response; 0 until one arrives.
     */
    private int totalPages;
    // 是否正在播放动画
    public boolean isSvgaPlaying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initData() {
        pageNum = 1;
        // Paired with the unregister in onDestroy. EventBus throws on a second register of the
        // same subscriber, so initData must run only once for each instance.
        EventBus.getDefault().register(this);
        loadProducts(pageNum, pageSize);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        recyclerview.setLayoutManager(new GridLayoutManager(activity2, 2));
        channelAdapter = new ShopChannelAdapter(activity2);
        recyclerview.setAdapter(channelAdapter);
        initRefresh();
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // selectedProps is the field ShopActivity reads on buy. selectedPosition lets the
                // adapter highlight the tapped item, which is why the whole list is refreshed.
                selectedProps = (PropsListData) channelAdapter.getData().get(position);
                channelAdapter.selectedPosition = position;
                channelAdapter.notifyDataSetChanged();
                // ShopActivity reacts to this event by showing its bottom layout.
                EventBus.getDefault().post(new RoomEventMarker());
            }
        });
    }

    public void setClassify(final String classify) {
        this.classify = classify;
    }

    /**
     * 加载数据
     *
     * @param pageNum
     * @param pageSize
     */
    private void loadProducts(final int pageNum, final int pageSize) {
        Map<String, String> params = new TreeMap();
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        // classify is both signed and sent as a query value; it is null if setClassify was never
        // called.
        params.put("classify", classify);
        final HttpTask httpTask = new HttpTask<>(activity2,
                RServices.getRequest(activity2).getShopPropsByClassify(pageNum, pageSize, classify,
                        SignUtil.getInstance().sign(activity2, params)));
        HttpTask.ResponseErrorListener responseErrorListener
                = new HttpTask.ResponseErrorListener() {

            @Override
            public void onSuccess(final Object o) {
                handleProducts((ShopData) o);
            }

            private void handleProducts(final ShopData shopData) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }

                // pageNum here is the request's own page, not the field, so a response for page 1
                // replaces the list and a response for any later page appends to it.
                totalPages = shopData.propsData.totalPages;
                if (pageNum == 1) {
                    channelAdapter.setNewData(shopData.propsData.result);
                } else {
                    channelAdapter.addData(shopData.propsData.result);
                }
                channelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(final String result) {
                ToastUtils.showStatusMessage(activity2, result);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // The field is rolled back only if no newer request has moved it. For example, if
                // page 3 fails while pageNum is still 3, it returns to 2, so the next load-more
                // asks for page 3 again.
                if (pageNum > 1 && ShopChannelFragment.this.pageNum == pageNum) {
                    ShopChannelFragment.this.pageNum--;
                }
                if (refreshLayout != null) {
                    // Load-more stays enabled after a failure so the user can retry.
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        };
        httpTask.handleErroResponse(responseErrorListener);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                isLoadingMore = false;
                // Refresh restarts at page 1, whose response replaces the list.
                pageNum = 1;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                loadProducts(pageNum, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Example: with totalPages 3 and pageNum 3, page 4 is still requested. Once
                // pageNum is 4, the layout reports no more data.
                if (totalPages >= pageNum) {
                    pageNum++;
                    isLoadingMore = true;
                    loadProducts(pageNum, pageSize);
                } else {
                    if (refreshlayout != null) {
                        refreshlayout.setNoMoreData(true);
                        refreshlayout.finishLoadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSvga(final TitleHolder targetMarker) {
        playSvga(targetMarker.title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopBuy(final UrlHolder targetMarker) {
        // Ignores the event until the adapter exists and holds data.
        if(channelAdapter == null || channelAdapter.getData() == null) return;
        for (int i = 0; i < channelAdapter.getData().size(); i++) {
            // Marks the first item whose id equals the bought id as owned by setting isHave to 1,
            // then stops searching.
            if (((PropsListData) channelAdapter.getData().get(i)).id.equals(targetMarker.url)) {
                ((PropsListData) channelAdapter.getData().get(i)).isHave = 1;
                channelAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Created on first playback and reused for every later animation.
     */
    private SVGAParser svgaParser;
    /**
     * 播放Svga
     *
     * @param url
     */
    public synchronized void playSvga(final String url) {
        // A request made while an animation plays is dropped, not queued.
        if (isSvgaPlaying) {
            return;
        }
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onStep(final int i, final double v) {
            }

            // Hides the view and resets its background and drawable so nothing of the last
            // animation stays on screen; clearing the flag lets new requests through.
            @Override
            public void onFinished() {
                isSvgaPlaying = false;
                svgaImageView.setBackgroundColor(activity2.getResources().getColor(R.color.transparent));
                svgaImageView.setImageDrawable(null);
                svgaImageView.clearAnimation();
                svgaImageView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }
        });
        if(svgaParser == null){
            svgaParser = new SVGAParser(activity2);
        }
        // On a malformed url, nothing is played.
        URL svgaUrl=null;
        try {
            svgaUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        // Parsing completes in a callback. onError leaves isSvgaPlaying false, so a later call may
        // try again.
        svgaParser.parse(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }
            @Override
            public void onComplete(@NotNull final SVGAVideoEntity svgaVideoEntity) {
                // The flag is set only once parsing succeeds, not when playSvga is called.
                isSvgaPlaying = true;
                svgaImageView.setVisibility(View.VISIBLE);
                svgaImageView.setBackgroundColor(activity2.getResources().getColor(R.color.c_80000000));
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaImageView.setImageDrawable(drawable);
                // Plays a single loop, after which onFinished hides the view.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
        });

    }
}
