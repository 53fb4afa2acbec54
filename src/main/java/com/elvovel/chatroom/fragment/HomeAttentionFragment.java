/*
 * Shows a paged, signed-request list of channels for one column id, plays a row's voice clip on a
 * child click, and joins a room on a row click. A locked row asks for a password first. initData
 * reads the "type" argument as the column id, builds the adapter and registers for EventBus,
 * requests page 1, and then attaches the click and load-more listeners. Load-more raises pageNum
 * and switches the response handler from replace mode to append mode, in which already shown ids
 * are dropped. EventBus events reset paging, clear play flags and track the danmu state. The
 * static isPlaying flag and the AudioPlayerManager singleton's mediaPlayer are shared playback
 * state.
 */
package com.elvovel.chatroom.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.HomeAttentionAdapter;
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
import com.elvovel.chatroom.util.LogUtil2;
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

/**
 * The adapter's row clicks come in through onItemClick, and the password dialog's callbacks
 * through onSubmit, onForgot and onClick.
 */
public class HomeAttentionFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, PasswordDialog.PasswordCallback {
    /**
     * Static, so it is shared by every instance of this class. It is flipped by the child click
     * handler and cleared by the player's error and completion callbacks.
     */
    public static boolean isPlaying = false;
    PasswordDialog passwordDialog;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private HomeAttentionAdapter adapter;
    /**
     * Sent as pagesize. After a load-more it is also the threshold against the count of rows
     * already shown.
     */
    private int pageSize = 10;
    /**
     * 1-based page index sent as pagenum. It is reset to 1 by a HomeChannelEvent.
     */
    private int pageNum = 1;
    /**
     * Taken from the last non-empty response. It stays 0 until then, so a pull before any data
     * arrives ends with no more data.
     */
    private int totalPages;
    /**
     * True selects append mode in the response handler. It is set by the load-more listener and
     * cleared only by a HomeChannelEvent.
     */
    private boolean isLoadingMore = false;
    private String columnId;
    /**
     * Id of the last clicked row, later used by onSubmit and showPassword after the list may have
     * changed.
     */
    private long clickedId;
    private boolean isDanmuShown = false;
    private int danmuFragmentType = -1;
    /**
     * Index of the row whose clip was last started. It starts at 0, so the first click on row 0
     * skips the stop-previous step.
     */
    int playingPosition;

    /**
     * The type string is stored under "type", and initData reads it back as columnId.
     */
    public static HomeAttentionFragment newInstance(String type) {
        HomeAttentionFragment fragment = new HomeAttentionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_attention;
    }

    /**
     * Must run once per instance, before any load, because it creates the adapter the callbacks
     * use and registers with EventBus. EventBus rejects a second registration of the same
     * subscriber.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        View emptyView = View.inflate(activity2, R.layout.activity_no_data_empty, null);
        adapter = new HomeAttentionAdapter(activity2);
        recyclerview.setNestedScrollingEnabled(true);
        adapter.setEmptyView(emptyView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.trans));
        LinearLayoutManager llm = new LinearLayoutManager(activity2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * Restarts in refresh mode at page 1. It re-enables the footer and stops audio before
     * reloading, so the handler replaces the list instead of appending. The null check covers
     * events that arrive while no view is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeChannelEvent(HomeChannelEvent homeChannelEvent) {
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
     * Only a "stop" status clears the playing flag of every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlayer(PlayerEvent playerEvent) {
        if (playerEvent == null) {
            return;
        }
        if (adapter != null) {
            if (adapter.getData().size() > 0 && playerEvent.player_status.equals("stop")) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setPlayerStatus(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Example: with totalPages 3 and pageNum 3, a pull makes pageNum 4; 3 >= 4 fails, so no
     * request is sent and the footer shows no more data.
     */
    private void initRefreshListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                isLoadingMore = true;
                refreshLayout.setNoMoreData(false);
                if (totalPages >= pageNum) {
                    loadChannelList(columnId);
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Requests one page for the given column with the current pageNum. The response goes to
     * handleChannelList on success or to onFail.
     */
    private void loadChannelList(String columnId) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activity2);
        params.put("columnid", columnId);
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        // The signature is computed after all other parameters are put, so it covers them. Any
        // parameter added later must go before this line.
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));
        new BaseTask(activity2, RServices.get(activity2).getHomeChannelList(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object result) {
                        HomeChannelListBean homeChannelListBean = (HomeChannelListBean) result;
                        handleChannelList(homeChannelListBean);
                    }

                    public void handleChannelList(HomeChannelListBean result) {
                        // An empty or null page ends paging (no more data) and finishes the
                        // loading footer. In refresh mode the list is cleared.
                        if (result == null || result.getResult() == null || result.getResult().size() <= 0) {
                            if (!isLoadingMore) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMore();
                        } else {
                            // Kept from each non-empty page so the load-more listener can compare
                            // it with pageNum.
                            totalPages = result.getTotalPages();
                            if (!isLoadingMore) {
                                // Refresh mode swaps the whole list for this page.
                                adapter.replaceData(result.getResult());
                            } else {
                                // Append mode collects the ids already shown and removes matching
                                // rows from the incoming page. Example: shown ids 5, 6, 7 and
                                // incoming ids 7, 8 leave only 8 to append.
                                List<Long> ids = new ArrayList<Long>();
                                adapter.getData();
                                if (adapter.getData().size() > 0) {
                                    for (int i = 0; i < adapter.getData().size(); i++) {
                                        ids.add(adapter.getData().get(i).getId());
                                    }
                                }
                                if (result.getResult() != null && result.getResult().size() > 0) {
                                    //集合从最后一个开始遍历,避免前面的修改影响到后面的遍历
                                    for (int i = result.getResult().size() - 1; i >= 0; i--) {
                                        //剔除已经加载过的条目
                                        if (ids.contains(result.getResult().get(i).getId())) {
                                            result.getResult().remove(i);
                                        }
                                    }
                                }
                                ids.clear();
                                // Decided from the row count before this page is appended.
                                // Example: 8 rows shown with pageSize 10 marks no more data.
                                if (adapter.getData().size() < pageSize) {
                                    refreshLayout.setNoMoreData(true);
                                } else {
                                    refreshLayout.setNoMoreData(false);
                                }

                                if (result.getResult() != null && result.getResult().size() > 0) {
                                    adapter.addData(result.getResult());
                                }
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the footer is finished. A failed load-more steps pageNum
                        // back, so the next pull asks for the same page again.
                        if (isLoadingMore && pageNum > 1) {
                            pageNum--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Reads the column id and then sets up the list before the first request, because
     * loadChannelList's callbacks use the adapter. Without arguments, columnId stays null.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                columnId = bundle.getString("type");
            } catch (Exception e) {
            }
        }
        setupRecyclerView(recyclerview);
        loadChannelList(columnId);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click on a position past the current data, such as the footer.
                if (position >= HomeAttentionFragment.this.adapter.getData().size()) {
                    return;
                }
                // Rows whose voice url is null or empty ignore the click.
                if (HomeAttentionFragment.this.adapter.getData().get(position).getVoiceUrl() != null && !""
                        .equals(HomeAttentionFragment.this.adapter.getData().get(position).getVoiceUrl())) {
                    // Switching to another row stops any current playback and clears the old row's
                    // flag. The size check covers a list that shrank after that row started.
                    if (playingPosition != position) {
                        if (isPlaying) {
                            AudioPlayerManager.getInstance().stop();
                        }
                        if (playingPosition < HomeAttentionFragment.this.adapter.getData().size()) {
                            HomeAttentionFragment.this.adapter.getData().get(playingPosition).setPlayerStatus(false);
                        }
                    }
                    // With a player object present, the click flips isPlaying, stops the player
                    // and shows the flipped state on this row. Otherwise the url is played and
                    // playVoice attaches the callbacks that later set the row's state.
                    if (AudioPlayerManager.getInstance().mediaPlayer != null) {
                        isPlaying = !isPlaying;
                        AudioPlayerManager.getInstance().stop();
                        HomeAttentionFragment.this.adapter.getData().get(position).setPlayerStatus(isPlaying);
                    } else {
                        AudioPlayerManager.getInstance().play(HomeAttentionFragment.this.adapter.getData().get(position).getVoiceUrl());
                        playVoice(HomeAttentionFragment.this.adapter.getData().get(position).getVoiceUrl(), position);
                    }
                    HomeAttentionFragment.this.adapter.notifyDataSetChanged();
                    LogUtil2.d("item_voice_rl " + HomeAttentionFragment.this.adapter.getData().get(position).getVoiceUrl());
                }
            }
        });
        initRefreshListener();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved first so that the password dialog's onSubmit enters this row's room.
        clickedId = this.adapter.getData().get(position).getId();
        // A locked row whose id equals the getSysVersion string enters directly with getChannelId
        // as password. Other locked rows open the password dialog, and unlocked rows enter with an
        // empty password.
        if (this.adapter.getData().get(position).getIsLock() == 1) {
            if (MyApplication.getInstance().getSysVersion().equals("" + this.adapter.getData().get(position).getId())) {
                enterRoom(this.adapter.getData().get(position).getId() + "", MyApplication.getInstance().getChannelId());
            } else {
                passwordDialog = new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, this);
                passwordDialog.show();
            }
        } else {
            enterRoom(this.adapter.getData().get(position).getId() + "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupRecyclerView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSubmit(String inputPassWord) {
        // An empty password entry does nothing and leaves the dialog to the callback's caller.
        if (!inputPassWord.equals("")) {
            enterRoom(clickedId + "", inputPassWord);
        }
    }

    @Override
    public void onForgot(String myChannelPassword) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent danmuSHowEvent) {
        if (danmuSHowEvent != null) {
            isDanmuShown = danmuSHowEvent.isShow;
            danmuFragmentType = danmuSHowEvent.currentFragment;
            // Any fragment type other than 0 stops audio; type 0 leaves it playing.
            if (danmuFragmentType != 0) {
                AudioPlayerManager.getInstance().stop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent showPasswrodDialogEvent) {
        LogUtil2.d("ShowPasswrodDialogEvent=============" + isDanmuShown);
        // This uses the id of the last clicked row, so a refresh in between does not change it.
        if (isDanmuShown && adapter != null && MyApplication.getInstance().getSysVersion().equals("" + clickedId)) {
            // Enters with getChannelId as the password only when the danmu view is shown and the
            // last clicked id matches getSysVersion.
            enterRoom(clickedId + "", MyApplication.getInstance().getChannelId());
        }
    }

    public void enterRoom(final String roomId, final String password) {
        // With isShowDebug set and a room id other than getSysVersion, the join waits for the
        // dialog. The left button joins and dismisses, and the right button only dismisses. In
        // every other case the join happens at once.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            final TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setLeftText("继续");
            dialog.setRightText("取消");
            dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            dialog.show(getChildFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomManager.getInstance()
                            .joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, roomId, password, "HomeShowFragment");
        }
    }

    /**
     * Stops the shared player and then attaches prepare, error and completion callbacks for a
     * non-empty url. Each callback updates the row at the captured position. An exception while
     * attaching them is printed and swallowed.
     */
    private void playVoice(String url, final int position) {
        AudioPlayerManager.getInstance().stop();
        if (!"".equals(url)) {
            playingPosition = position;
            try {
                isPlaying = true;
                AudioPlayerManager.getInstance().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The player may already have been released and cleared by the completion
                        // callback before preparation finishes.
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
                        isPlaying = false;
                        adapter.getData().get(position).setPlayerStatus(false);
                        adapter.notifyDataSetChanged();
                        // Returning false from onError makes MediaPlayer then call the completion
                        // listener, which releases the player.
                        return false;
                    }
                });
                AudioPlayerManager.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (AudioPlayerManager.getInstance().mediaPlayer != null) {
                            try {
                                AudioPlayerManager.getInstance().mediaPlayer.release();//释放资源
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            // Clearing the shared player makes the next voice click take the play
                            // branch instead of the toggle branch.
                            AudioPlayerManager.getInstance().mediaPlayer = null;//将Player设置为null
                            isPlaying = false;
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

    @Override
    public void onClick(Dialog dialog, int which) {

    }
}
