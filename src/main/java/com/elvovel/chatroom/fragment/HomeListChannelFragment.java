/*
 * Shows one column's channels as a three-column grid, loading them page by page from the server
 * and joining a room when a tile is tapped. initData reads the column id from the arguments,
 * builds the adapter, registers for bus events and requests page one. The load-more listener
 * advances pageNum and requests more pages while totalPages allows. Each response goes through
 * handleResult, which either replaces the list or appends to the adapter, depending on
 * isLoadingMore. A locked room opens a PasswordDialog whose onSubmit joins through enterRoom,
 * using the clickedPosition saved at tap time.
 */
package com.elvovel.chatroom.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.HomeBaseTopAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.entity.event.DanmuSHowEvent;
import com.elvovel.chatroom.entity.event.HomeChannelEvent;
import com.elvovel.chatroom.entity.event.PlayerEvent;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.AudioPlayerManager;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListChannelFragment extends BaseLoadingFragment implements PasswordDialog.PasswordCallback {
    @BindView(R.id.rv_top_view)
    RecyclerView rvTop;
    private HomeBaseTopAdapter adapter;
    PasswordDialog passwordDialog;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of items asked for per request, sent as the pagesize parameter.
     */
    private int pageSize = 10;

    /**
     * Page index sent as pagenum, starting at 1. loadNextPage increments it before a request,
     * onFail decrements it after a failed load-more, and a HomeChannelEvent resets it to 1.
     */
    private int pageNum = 1;

    /**
     * When false, the next successful response replaces the whole list. When true, the response is
     * appended to the adapter, and the load-more state is updated.
     */
    private boolean isLoadingMore = false;

    /**
     * Column id read from the "type" argument in initData and sent as columnid on every request.
     */
    private String columnId;

    /**
     * Adapter index of the last tapped tile. onSubmit and showPassword check it against the
     * current data size, because a refresh may have shrunk the list since the tap.
     */
    private int clickedPosition;

    /**
     * Last isShow value from a DanmuSHowEvent; showPassword acts only while this is true.
     */
    private boolean danmuShown = false;
    private int currentFragment = -1;    //是否在当前的Fragment  0代表当前的home

    /**
     * Backing list for full replacements. Each refresh response clears it and refills it before it
     * is passed to replaceData.
     */
    private List<HomeChannelListBean.ResultBean> resultList;

    int playerPosition;

    // 新建Fragment对象
    public static HomeListChannelFragment newInstance(String type) {
        HomeListChannelFragment homeFragment = new HomeListChannelFragment();
        // 传递构造参数
        Bundle bundle = new Bundle();
        // initData reads this key back as the column id.
        bundle.putString("type", type);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_channel_layout;
    }

    /**
     * Page count from the last non-empty response. It starts at 0, so a load-more before any
     * response raises pageNum to 2, fails totalPages >= pageNum and reports no more data.
     */
    private int totalPages;

    protected void setupRecyclerView(RecyclerView recyclerView) {
        View dataNull = View.inflate(activity2, R.layout.activity_no_data_empty, null); //无数据视图
        adapter = new HomeBaseTopAdapter(activity2);
        rvTop.setNestedScrollingEnabled(true);
        adapter.setEmptyView(dataNull);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.trans));
        recyclerView.setLayoutManager(new GridLayoutManager(activity2, 3));
        recyclerView.setAdapter(adapter);
        // Pairs with the unregister in onDestroy. EventBus rejects a second register of the same
        // subscriber, so this must run only once per instance, as it does from initData.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeChannelEvent(HomeChannelEvent event) {
        // A bus-triggered refresh starts over from page one, so the next response replaces the
        // list instead of appending to it.
        isLoadingMore = false;
        pageNum = 1;

        // The view may not be bound when the event arrives, so the footer is reset only if it
        // exists.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        AudioPlayerManager.getInstance().stop();
        requestChannelList(columnId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlayer(PlayerEvent event) {
        if (event == null) {
            return;
        }
        // Only a "stop" status is handled: every loaded item is marked as not playing, and the
        // grid is redrawn.
        if (adapter != null && adapter.getData().size() > 0 && event.player_status.equals("stop")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setPlayerStatus(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setupRefreshListener() {
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> loadNextPage(refresh));
    }

    private void loadNextPage(RefreshLayout refresh) {
        pageNum++;
        isLoadingMore = true;
        refresh.setNoMoreData(false);
        // For example, with totalPages 3, pulling while on page 3 raises pageNum to 4. The check
        // then fails, so no request is sent and the footer shows no more data.
        if (totalPages >= pageNum) {
            requestChannelList(columnId);
        } else {
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    private void requestChannelList(String columnId) {
        Map arrayMap = HttpParams.getRequestNetArrayMap(activity2);
        arrayMap.put("columnid", columnId);
        arrayMap.put("pagenum", pageNum + "");
        arrayMap.put("pagesize", pageSize + "");
        // The map is signed before signstr is put, so the signature covers every other entry.
        String sign = SignUtil.getInstance().getSign(activity2, arrayMap);
        arrayMap.put("signstr", sign);

        new BaseTask<HomeChannelListBean>(activity2, RServices.get(activity2).getHomeChannelList(arrayMap)).handleErrorResponse(new BaseTask.ResponseErrorListener<HomeChannelListBean>() {
            @Override
            public void onSuccess(HomeChannelListBean resultBean) {
                handleResult(resultBean);
            }

            public void handleResult(HomeChannelListBean resultBean) {
                // An empty or missing result counts as the end of the data for both refresh and
                // load-more. totalPages is left unchanged, and the footer switches to no more
                // data.
                if (resultBean != null && resultBean.getResult() != null && resultBean.getResult().size() > 0) {
                    totalPages = resultBean.getTotalPages();
                    List<HomeChannelListBean.ResultBean> result = resultBean.getResult();
                    // A refresh refills resultList in place and hands it to replaceData.
                    if (!isLoadingMore) {
                        if (result != null && result.size() > 0) {
                            resultList.clear();
                            resultList.addAll(result);
                        }
                        adapter.replaceData(resultList);
                    } else {
                        // Appended pages go only to the adapter, so resultList holds just the most
                        // recent refresh.
                        adapter.addData(result);
                        // This compares the page number with totalPages, so more data is offered
                        // while pages remain.
                        if (pageNum < totalPages) {
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFail(String msg) {
                // Only a failed load-more rolls pageNum back, so the next pull retries the same
                // page. A failed refresh leaves pageNum unchanged.
                if (isLoadingMore) {
                    pageNum--;
                }
                // Ends the footer's loading state whether or not the request succeeded.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // Created before the first request, because handleResult clears and fills it.
        resultList = new ArrayList<>();
        assert getArguments() != null;
        columnId = getArguments().getString("type");
        // Must come before requestChannelList and the click listener, since both use adapter.
        setupRecyclerView(rvTop);
        requestChannelList(columnId);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved for onSubmit and showPassword, which run later and need to know which tile
                // was chosen.
                clickedPosition = position;
                String id = String.valueOf(HomeListChannelFragment.this.adapter.getData().get(position).getId());
                //判断是否有密码直播间
                if (HomeListChannelFragment.this.adapter.getData().get(position).getIsLock() == 1) {
                    //判断是否是当前的直播间
                    if (MyApplication.getInstance().getSysVersion().equals(id)) {
                        // A locked room whose id equals getSysVersion() is joined with
                        // getChannelId() as the password, without a prompt.
                        enterRoom(id, MyApplication.getInstance().getChannelId());
                    } else {
                        // This fragment is the dialog's callback, so the typed password arrives in
                        // onSubmit.
                        passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, HomeListChannelFragment.this);
                        passwordDialog.show();
                    }
                } else {
                    // Unlocked rooms are joined with an empty password.
                    enterRoom(id, "");
                }
            }
        });


        setupRefreshListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setupRecyclerView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onForgot(String type) {
    }

    @Override
    public void onSubmit(String password) {
        // Ignores an empty password and any clickedPosition that no longer fits the list.
        if (!TextUtils.isEmpty(password) && clickedPosition < adapter.getData().size()) {
            enterRoom("" + adapter.getData().get(clickedPosition).getId(), password);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent danmuSHowEvent) {
        if (danmuSHowEvent == null) {
            return;
        }
        danmuShown = danmuSHowEvent.isShow;
        currentFragment = danmuSHowEvent.currentFragment;

        // Any currentFragment value other than 0 stops audio playback.
        if (currentFragment != 0) {
            AudioPlayerManager.getInstance().stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent event) {
        // Acts only while the last DanmuSHowEvent reported isShow true, and only when the tapped
        // tile's id equals getSysVersion(). It then joins with getChannelId() as the password, the
        // same way the tap path does.
        if (danmuShown && adapter != null && clickedPosition < adapter.getData().size()) {
            if (MyApplication.getInstance().getSysVersion().equals("" + adapter.getData().get(clickedPosition).getId())) {
                enterRoom("" + adapter.getData().get(clickedPosition).getId(), MyApplication.getInstance().getChannelId());
            }
        }
    }


    public void enterRoom(final String roomId, final String password) {
        // When isShowDebug is set and the target differs from getSysVersion(), the join waits for
        // a confirmation dialog. The left button joins and then dismisses; the right button only
        // dismisses. Otherwise the room is joined at once.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setLeftText("继续");
            dialog.setRightText("取消");
            dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            // Uses the child fragment manager, so the dialog belongs to this fragment.
            dialog.show(getChildFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // roomId and password are final so that this listener can capture them.
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
        }

    }

    public static boolean playing = false;

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    private void playStream(String url, final int position) {

        AudioPlayerManager.getInstance().stop();

        if ("".equals(url)) {
            return;
        }

        playerPosition = position;

        try {
            playing = true;
            AudioPlayerManager.getInstance().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (AudioPlayerManager.getInstance().mediaPlayer == null) {
                        return;
                    }
                    try {
                        AudioPlayerManager.getInstance().mediaPlayer.start();
                        adapter.getData().get(position).setPlayerStatus(true);
                        adapter.notifyDataSetChanged();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

            AudioPlayerManager.getInstance().mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playing = false;
                    adapter.getData().get(position).setPlayerStatus(false);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            });

            AudioPlayerManager.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (AudioPlayerManager.getInstance().mediaPlayer != null) {
                        try {
                            AudioPlayerManager.getInstance().mediaPlayer.release();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        AudioPlayerManager.getInstance().mediaPlayer = null;
                        playing = false;
                        adapter.getData().get(position).setPlayerStatus(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
