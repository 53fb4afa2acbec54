/*
 * Loads one column's channels page by page and shows them in two lists: on a fresh load the first
 * three results fill a horizontal top strip and the rest go to a vertical bottom list, while later
 * pages are appended to the bottom list only. A tap on either list records the row and which list
 * it came from, then joins the room directly or through PasswordDialog, whose onSubmit reads that
 * record back. EventBus events reload page one, clear top-row play flags, track danmu visibility
 * and rejoin a room. initRecyclerViews registers for them and onDestroy unregisters.
 */
package com.elvovel.chatroom.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.HomeBaseBottomAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐频道模块
 */


public class HomeRecommendChannelFragment extends BaseLoadingFragment implements PasswordDialog.PasswordCallback {

    @BindView(R.id.rv_top_view)
    RecyclerView rvTop;
    @BindView(R.id.rv_bottom_view)
    RecyclerView rvBottom;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private HomeBaseTopAdapter topAdapter;
    private HomeBaseBottomAdapter bottomAdapter;
    /**
     * topList and bottomList are created in initData and handed to the adapters by replaceData;
     * load-more appends to bottomList and passes the same list back through setNewData.
     */
    private List<HomeChannelListBean.ResultBean> topList;
    private List<HomeChannelListBean.ResultBean> bottomList;

    /**
     * pageNum starts at 1 and is the page requested next; each load-more increments it before the
     * request and onFail takes it back, so a failed page is asked for again on the next pull.
     * Example: on page 1, pulling up makes it 2; if that request fails it returns to 1.
     */
    private int pageSize = 10,pageNum = 1;
    private String columnId;
    /**
     * Comes from the last non-empty response and stays 0 until then, so a pull-up before any data
     * arrives finds 0 >= 2 false and reports no more data.
     */
    private int totalPages;

    /**
     * isLoadingMore decides whether a response replaces both lists or appends to the bottom one;
     * it turns true on the first pull-up and only refreshHomeChannelEvent sets it back to false.
     */
    private boolean isLoadingMore = false, isShowDanmu = false;
    /**
     * Static, so the flag is shared by every instance; playAudio sets it and the error and
     * completion listeners clear it.
     */
    public static boolean isPlaying = false;
    private int currentFragment = -1;  //由DanmuSHowEvent传入的当前fragment序号
    /**
     * Index of the last tapped row, in whichever list was tapped; onSubmit and showPassword read it
     * from the list named by clickedInBottom.
     */
    private int clickedPosition;
    /**
     * Chooses the adapter getClickedChannel reads clickedPosition from: true for the bottom list,
     * false for the top.
     */
    private boolean clickedInBottom = false;
    /**
     * Top-list row last passed to playAudio.
     */
    int playPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_base_layout;
    }

    /**
     * The "type" argument is read back in initData as the column id sent with every list request.
     */
    public static HomeRecommendChannelFragment newInstance(String type) {
        HomeRecommendChannelFragment fragment = new HomeRecommendChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parameters shadow the fields of the same name; initData passes the fields themselves, so
     * this.rvTop and rvTop are the same view here. EventBus registration happens here, so this
     * must run once per instance, since EventBus throws when the same subscriber registers twice.
     */
    protected void initRecyclerViews(RecyclerView rvTop, RecyclerView rvBottom) {
        View emptyView = View.inflate(activity2, R.layout.activity_no_data_empty, null);
        topAdapter = new HomeBaseTopAdapter(activity2);
        this.rvTop.setNestedScrollingEnabled(true);
        // Only the top adapter gets the empty view, so it shows in the top strip when that adapter
        // has no rows.
        topAdapter.setEmptyView(emptyView);
        rvTop.setBackgroundColor(getResources().getColor(R.color.trans));
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity2);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTop.setLayoutManager(gridLayoutManager);
        rvTop.setAdapter(topAdapter);


        bottomAdapter = new HomeBaseBottomAdapter(activity2);
        this.rvBottom.setNestedScrollingEnabled(true);
        rvBottom.setBackgroundColor(getResources().getColor(R.color.trans));
        LinearLayoutManager gridLayoutManagerBottom = new LinearLayoutManager(activity2);
        gridLayoutManagerBottom.setOrientation(LinearLayoutManager.VERTICAL);
        rvBottom.setLayoutManager(gridLayoutManagerBottom);
        rvBottom.setAdapter(bottomAdapter);

        EventBus.getDefault().register(this);
    }

    /**
     * @param homeChannelEvent 重新加载第一页频道列表并停止音频播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeChannelEvent(HomeChannelEvent homeChannelEvent) {
        // Resets paging to page 1 and clears the footer's no-more-data state before reloading, so
        // the response takes the replace branch in handleChannelList. refreshLayout is
        // null-checked because the subscriber stays registered until onDestroy.
        isLoadingMore = false;
        pageNum = 1;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        AudioPlayerManager.getInstance().stop();
        loadChannelList(columnId);
    }

    /**
     * @param event 收到停止播放的event时，重置顶部列表的播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlayer(PlayerEvent event) {
        if (event == null)
            return;
        // Only a player_status of "stop" clears the play flag on every top row; other statuses and
        // an empty top list change nothing.
        if (topAdapter != null && topAdapter.getData().size() > 0) {
            if (event.player_status.equals("stop")) {
                for (int i = 0; i < topAdapter.getData().size(); i++) {
                    topAdapter.getData().get(i).setPlayerStatus(false);
                    topAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initRefresh() {
        // Increments pageNum first, then compares. Example: with totalPages 3 and pageNum 3,
        // pageNum becomes 4, no request is sent and the footer shows no more data; pageNum stays
        // at 4 in that case.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> {
            pageNum++;
            isLoadingMore = true;
            refresh.setNoMoreData(false);
            if (totalPages >= pageNum) {
                loadChannelList(columnId);
            } else {
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void loadChannelList(String columnId) {
        // The paging keys are added before signstr, which getSignStr computes from the map as
        // filled at that point.
        Map<String, String> paramMap = HttpParams.getRequestNetArrayMap(activity2);
        paramMap.put("columnid", columnId);
        paramMap.put("pagenum", "" + pageNum);
        paramMap.put("pagesize", "" + pageSize);
        paramMap.put("signstr", SignUtil.getInstance().getSignStr(activity2, paramMap));

        new BaseTask<>(activity2, RServices.get(activity2).getHomeChannelList(paramMap))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleChannelList((HomeChannelListBean) response);
                    }

                    public void handleChannelList(HomeChannelListBean result) {
                        // A null body, a null result or an empty page leaves both lists untouched
                        // and marks no more data; totalPages is updated only from a non-empty
                        // page.
                        if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                            totalPages = result.getTotalPages();
                            List<HomeChannelListBean.ResultBean> summaryList = result.getResult();
                            if (!isLoadingMore) {
                                if (summaryList != null && summaryList.size() > 0) {
                                    topList.clear();
                                    bottomList.clear();
                                    // Example: a 10-item first page puts items 0-2 in the top
                                    // strip and 3-9 in the bottom list; a 2-item page fills only
                                    // the top strip and leaves the bottom list empty.
                                    if (summaryList.size() > 3) {
                                        topList.addAll(summaryList.subList(0, 3));
                                        bottomList.addAll(summaryList.subList(3, summaryList.size()));
                                    } else {
                                        topList.addAll(summaryList);
                                    }
                                }
                                topAdapter.replaceData(topList);
                                bottomAdapter.replaceData(bottomList);
                            } else {
                                // Later pages go only to the bottom list, whatever their size.
                                bottomList.addAll(summaryList);
                                // This compares the page number with totalPages, so more data is
                                // offered while pages remain.
                                if (pageNum < totalPages)
                                    refreshLayout.setNoMoreData(false);
                                else
                                    refreshLayout.setNoMoreData(true);
                                bottomAdapter.setNewData(bottomList);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(String failMsg) {
                        // Only a failed load-more rolls pageNum back; a failed first-page load
                        // keeps pageNum and the lists as they were.
                        if (isLoadingMore)
                            pageNum--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void initData() {
        // The lists must exist before loadChannelList, whose response clears and fills them.
        topList = new ArrayList<>();
        bottomList = new ArrayList<>();
        assert getArguments() != null;
        columnId = getArguments().getString("type");
        initRecyclerViews(rvTop, rvBottom);

        loadChannelList(columnId);

        // Locked rows (isLock 1) whose id equals getSysVersion() are joined at once with
        // getChannelId() as the password. Other locked rows open PasswordDialog with this fragment
        // as callback, and unlocked rows join with an empty password.
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded first so that onSubmit and showPassword can find the row again after
                // the dialog closes.
                clickedPosition = position;
                clickedInBottom = false;
                String channelIdStr = String.valueOf(topAdapter.getData().get(position).getId());
                if (topAdapter.getData().get(position).getIsLock() == 1) {
                    if (MyApplication.getInstance().getSysVersion().equals(channelIdStr)) {
                        joinRoom(channelIdStr, MyApplication.getInstance().getChannelId());
                    } else {
                        passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, HomeRecommendChannelFragment.this);
                        passwordDialog.show();
                    }
                } else {
                    joinRoom(channelIdStr, "");
                }
            }
        });


        // Same flow as the top list, except that the bottom adapter's rows are cast to ResultBean
        // before use.
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // clickedPosition now indexes the bottom list, and onSubmit resolves it against
                // the bottom list.
                clickedPosition = position;
                clickedInBottom = true;
                String channelIdStr = String.valueOf(((HomeChannelListBean.ResultBean) bottomAdapter.getData().get(position)).getId());
                if (((HomeChannelListBean.ResultBean) bottomAdapter.getData().get(position)).getIsLock() == 1) {
                    if (MyApplication.getInstance().getSysVersion().equals(channelIdStr)) {
                        joinRoom(channelIdStr, MyApplication.getInstance().getChannelId());
                    } else {
                        passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, HomeRecommendChannelFragment.this);
                        passwordDialog.show();
                    }
                } else {
                    joinRoom(channelIdStr, "");
                }
            }
        });
        initRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initRecyclerViews registered.
        EventBus.getDefault().unregister(this);
    }

    PasswordDialog passwordDialog;

    @Override
    public void onSubmit(String password) {
        // An empty or null password is ignored. Otherwise the channel comes from the row and list
        // recorded by the last tap.
        if (!TextUtils.isEmpty(password)) {
            joinRoom("" + getClickedChannel().getId(), password);
        }
    }

    /**
     * Reads from whichever adapter was tapped last; bottom rows are cast, as in the bottom click
     * listener.
     */
    private HomeChannelListBean.ResultBean getClickedChannel() {
        return clickedInBottom
                ? (HomeChannelListBean.ResultBean) bottomAdapter.getData().get(clickedPosition)
                : topAdapter.getData().get(clickedPosition);
    }

    @Override
    public void onForgot(String channelId) {

    }

    /**
     * @param isShow 接收弹幕显示状态的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent isShow) {
        // A null event is ignored. Any currentFragment other than 0 stops audio playback.
        if (isShow != null) {
            isShowDanmu = isShow.isShow;
            currentFragment = isShow.currentFragment;
            if (currentFragment != 0)
                AudioPlayerManager.getInstance().stop();
        }
    }

    /**
     * @param isShow 接收显示密码弹窗的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent isShow) {
        // Acts only while the last DanmuSHowEvent had isShow set. Then, if the last tapped row's
        // id equals getSysVersion(), it rejoins that room with getChannelId() as the password.
        if (isShowDanmu) {
            // Reads the tapped list at clickedPosition with no bounds check, so an empty list
            // throws here.
            if (topAdapter != null && MyApplication.getInstance().getSysVersion().equals("" + getClickedChannel().getId())) {
                joinRoom("" + getClickedChannel().getId(), MyApplication.getInstance().getChannelId());
            }
        }
    }

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    public void joinRoom(String roomId, String roomPsd) {
        // With isShowDebug on and a room id other than getSysVersion(), a two-button confirmation
        // comes first: the left button joins and dismisses, and the right button only dismisses.
        // Otherwise the join goes straight to RoomManager, with the same tag in both paths.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            TwoButtonDialog confirmDialog = new TwoButtonDialog();
            confirmDialog.setLeftText("继续");
            confirmDialog.setRightText("取消");
            confirmDialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            confirmDialog.show(getChildFragmentManager(), null);
            confirmDialog.setLeftClickListener(v -> {
                RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, roomPsd, "HomeShowFragment");
                confirmDialog.dismiss();
            });
            confirmDialog.setRightClickListener(v -> {
                confirmDialog.dismiss();
            });

        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, roomPsd, "HomeShowFragment");

        }
    }

    //播放广播的
    private void playAudio(String broadcast_url, final int position) {
        // Stops any current playback first, so even an empty URL ends what was playing; only a
        // non-empty URL installs the listeners.
        AudioPlayerManager.getInstance().stop();
        if (!"".equals(broadcast_url)) {
            playPosition = position;
            try {
                isPlaying = true;
                // The listeners are set on the shared AudioPlayerManager mediaPlayer. position
                // indexes the top list, whose row they mark as playing or stopped.
                AudioPlayerManager.getInstance().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The completion listener can set the shared player to null, so it is
                        // checked before start.
                        if (AudioPlayerManager.getInstance().mediaPlayer == null) {
                            return;
                        }
                        try {
                            //准备就绪的监听
                            AudioPlayerManager.getInstance().mediaPlayer.start();
                            topAdapter.getData().get(position).setPlayerStatus(true);
                            topAdapter.notifyDataSetChanged();

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                });
                AudioPlayerManager.getInstance().mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        isPlaying = false;
                        topAdapter.getData().get(position).setPlayerStatus(false);
                        topAdapter.notifyDataSetChanged();
                        return false;
                    }
                });
                AudioPlayerManager.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (AudioPlayerManager.getInstance().mediaPlayer != null) {
                            try {
                                // After release the shared field is set to null, which the
                                // prepared listener's null check relies on.
                                AudioPlayerManager.getInstance().mediaPlayer.release();    //释放播放器
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            AudioPlayerManager.getInstance().mediaPlayer = null;
                            isPlaying = false;
                            topAdapter.getData().get(position).setPlayerStatus(false);
                            topAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
