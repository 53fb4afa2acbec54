/*
 * Shows a paged list of received-gift records with a total count header. initGiftList sets up the
 * RecyclerView, adapter and empty view, and registers refresh and load-more listeners that reset
 * or advance the shared page counter. It then requests page 1. Each response either replaces the
 * rows (page 1) or appends them (later pages), then updates the refresh state and the total count;
 * a failure rolls the page counter back. Each row's gift image is looked up at bind time as a
 * mipmap resource named from the gift id.
 */
package com.elvovel.chatroom.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.MyGiftData;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * 赠送记录列表页（分页加载）
 */
public class MyGiftActivity extends BaseActivity2 {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    private GiftListAdapter giftAdapter;
    /**
     * One-based page number shared by both listeners and the response callback. The callback reads
     * it when the response arrives to decide whether to replace or append, so it must be changed
     * before loadGifts is called.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected void initTitle(TextView mTvTitle, ImageView mIvLeft, ImageView mIvRight) {
        mTvTitle.setText("赠送记录");
    }

    @Override
    protected void initData() {
        initGiftList();
    }

    private void initGiftList() {
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; all data arrives through loadGifts.
        giftAdapter = new GiftListAdapter(null);
        mRecycler.setAdapter(giftAdapter);
        // Shown by the adapter while it holds no rows, such as before the first response or when
        // the server returns an empty list.
        giftAdapter.setEmptyView(new EmptyStateView(activityContext, "你暂时还没收到礼物..."));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler replace the list instead of appending
                // to it.
                page = 1;
                loadGifts();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is sent; onFail undoes this, so a failed load of
                // page 3 leaves page at 2 and the next load-more asks for page 3 again.
                page++;
                loadGifts();
            }
        });

        loadGifts();
    }

    private void loadGifts() {

        // The base request map gets the page added on top; the response arrives in the listener
        // below.
        Map<String, String> map = HttpParams.getRequestNetArrayMap(activityContext);
        map.put("page", String.valueOf(page));
        new BaseTask<MyGiftData>(activityContext, RServices.get(MyGiftActivity.this).getMyGifts(map)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object object) {
                handleGiftData((MyGiftData) object);
            }

            private void handleGiftData(MyGiftData data) {

                // The branch reads page when the response arrives, not when the request was sent.
                if (page == 1) {
                    giftAdapter.setNewData(data.list);
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    giftAdapter.addData(data.list);
                }

                // Passes the server's hasNextPage flag and the layout to the helper after the
                // refresh or load-more indicator has been finished.
                ChatRoomHelper.getInstance().applyRefreshState(mSmartRefreshLayout, data.hasNextPage);
                // Html.fromHtml colours only the number; for example, totalNum 5 shows "礼物总数量5件"
                // with the 5 in red.
                mTvTotal.setText(Html.fromHtml("礼物总数量" + "<font color='#FF1340'>" + data.totalNum + "</font>" + "件"));
            }

            @Override
            public void onFail(String errMsg) {
                showToast(errMsg);
                // Only pages above 1 are rolled back, so page never drops below 1. Both indicators
                // are finished because the failed call could have come from either a refresh or a
                // load-more.
                if (page > 1) {
                    page--;
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * 获取礼物对应的bitmap
     */
    public Bitmap getGiftBitmap(String gift) {
        ApplicationInfo appInfo = activityContext.getApplicationInfo();
        // Resolves a mipmap by name in this app's package. For example, "gift_7" resolves to the
        // mipmap named gift_7; getIdentifier returns 0 when no resource has that name.
        int resID = this.getResources().getIdentifier(gift, "mipmap", appInfo.packageName);
        // Decodes a new Bitmap on every call, so each bound row decodes its own copy.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resID);
        return bitmap;
    }

    /**
     * Binds each record row: nickname, gender icon, date, gift image, count and avatar.
     */
    private class GiftListAdapter extends CZBaseQucikAdapter {

        public GiftListAdapter(List<MyGiftData.ListBean> data) {
            super(R.layout.item_my_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The base adapter hands over untyped items, so each one is cast to ListBean here.
            bindGift(helper, (MyGiftData.ListBean) item);
        }

        protected void bindGift(BaseViewHolder helper, final MyGiftData.ListBean item) {
            // Any sextype other than "man", including null, shows the woman icon. The gift image
            // comes from "gift_" plus gift_id, and the count reads like "(x3)" when num is 3.
            helper.setText(R.id.tv_name, item.nickname)
                    .setImageResource(R.id.iv_gender, "man".equals(item.sextype) ? R.drawable.ic_man : R.drawable.ic_woman)
                    .setText(R.id.tv_time, item.adate + "  赠送")
                    .setImageBitmap(R.id.iv_gift, getGiftBitmap("gift_" + item.gift_id))
                    .setText(R.id.tv_count, "(x" + item.num + ")");
            // Glide shows the default avatar until imgphoto has loaded into the round image view.
            GlideApp.with(this.mContext).load(item.imgphoto).placeholder(R.drawable.icon_avatar_default).into((CircleImageView) helper.getView(R.id.iv_pic));

        }
    }

}
