/*
 * Shows the accounts on the SDK's black list as a one-column list and lets the user remove them.
 * initData builds the adapter over blackListInfos, then fills that list from FriendService's black
 * list, looking up each account's profile through the UIKit user-info provider. Pull to refresh
 * clears the list and refills it. Tapping a child view in a row asks FriendService to unblock that
 * account, and the row is dropped once the call succeeds.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.elvovel.chatroom.adapter.BlackListAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.BlackListInfo;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListActivity extends ChatroomActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_center_tv)
    TextView titleCenterTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    HomeChannelListBean channelListBean;
    PasswordDialog dialog;
    private String searchKey = "";
    private int page;
    private BlackListAdapter adapter;
    /**
     * Rows for the adapter; initPage appends to it, the refresh listener clears it and a
     * successful unblock removes one entry, each change followed by notifyDataSetChanged.
     */
    private List<BlackListInfo> blackListInfos = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_list_layout;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        titleCenterTv.setText(getResources().getString(R.string.room_black_list));

        // initAdapter must run before initPage, which calls adapter.notifyDataSetChanged and ends
        // the refresh; initAdapter is also where the refresh listener gets installed.
        initAdapter();
        initPage();

    }


    protected void initAdapter() {
        adapter = new BlackListAdapter(R.layout.item_black_list, blackListInfos);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BlackListActivity.this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        View emptyView = View.inflate(activityContext, R.layout.activity_no_data_empty, null);
        refreshLayout.setEnableLoadMore(false);//使能禁用

        // The adapter shows this view while blackListInfos is empty, for example when nobody is
        // blocked or the last entry has just been removed.
        adapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // A click on any child view in a row removes that row's account from the black
                // list. On success the row holding that account is dropped locally; on failure
                // only the error code is shown.
                final String account = blackListInfos.get(position).getAccount();
                //移出黑名单
                NIMClient.getService(FriendService.class).removeFromBlackList(account)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastHelper.showToast(BlackListActivity.this, "移出黑名单成功");
                                // Matching by account rather than by the clicked position finds
                                // the right row even if a refresh refilled the list while the
                                // request was pending; only the first match is removed.
                                for (int i = 0; i < blackListInfos.size(); i++) {
                                    if (account.equals(blackListInfos.get(i).getAccount())) {
                                        blackListInfos.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastHelper.showToast(BlackListActivity.this, "移出黑名单失败，错误码：" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            }
        });

        initGlobalViews();
    }

    //读取黑名单并刷新列表
    public void initPage() {
        // Entries are appended to blackListInfos, so the list must be empty first or rows repeat.
        // initData runs this on the initial empty list, and the refresh listener clears it.
        List<String> blackList = NIMClient.getService(FriendService.class).getBlackList();
        List<String> accounts = new ArrayList<>();
        for (String account : blackList) {
            // An account for which the provider returns null is set aside in accounts and gets no
            // row, so the screen can show fewer entries than the black list holds.
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (userInfo == null) {
                accounts.add(account);
                continue;
            }
            BlackListInfo info = new BlackListInfo();
            info.setAccount(userInfo.getAccount());
            info.setAvator(userInfo.getAvatar());
            info.setNickName(userInfo.getName());
            blackListInfos.add(info);
        }
        // getBlackList returns its list directly, so the refresh is complete by this point and the
        // spinner can stop in the same call.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }


    private void initGlobalViews() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (blackListInfos != null) blackListInfos.clear();
                initPage();
            }
        });
    }

    @OnClick({R.id.back_iv})
    void onGoBack() {
        finish();
    }

}
