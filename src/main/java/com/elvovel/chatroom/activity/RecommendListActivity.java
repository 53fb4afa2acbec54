/*
 * Shows a paginated two-column grid of chat rooms for the column id passed in the intent, fetching
 * pages with signed request parameters and either replacing or appending rows. Tapping a row opens
 * a password dialog or joins the room through RoomManager, and tapping a row's child view toggles
 * its voice clip on the shared AudioPlayerManager player. The refresh and load-more listeners, the
 * network callback and the player callbacks all read and write the same fields (pageNum,
 * isLoadingMore, totalPages, playingPosition), so a change to one path must keep the others
 * consistent. isPlaying is static and so is shared by every instance of this screen.
 */
package com.elvovel.chatroom.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.RecommendHotListAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.ChannelRoomInfo;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.AudioPlayerManager;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门，推荐频道活动列表
 */
public class RecommendListActivity extends ChatroomActivity implements PasswordDialog.PasswordCallback {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_center_tv)
    TextView titleCenterTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    List<ChannelRoomInfo> roomList = new ArrayList<>();
    private RecommendHotListAdapter adapter;
    /**
     * 点击加入房间
     **/
    private int clickedPosition;
    /**
     * Holds the last response that had at least one room; empty or failed responses leave it
     * unchanged.
     */
    HomeChannelListBean channelList;

    PasswordDialog passwordDialog;
    /**
     * Replaced in initData by the "TYPE" intent extra, which is null when the extra is absent, and
     * sent as the "columnid" parameter.
     */
    private String channelType = "";
    private int pageSize = 10;
    /**
     * One-based page index: refresh resets it to 1, load-more increments it before checking
     * totalPages, and a failed request steps it back.
     */
    private int pageNum = 1;
    /**
     * Zero until the first non-empty response, so a load-more before then goes straight to the
     * no-more-data state.
     */
    private int totalPages;
    /**
     * Chooses between replaceData and addData in handleResult; the initial load runs with false,
     * so it replaces.
     */
    private boolean isLoadingMore = false;
    /**
     * Index into the adapter data of the row whose clip was last started; reset to 0 whenever a
     * refresh replaces the list.
     */
    int playingPosition;
    /**
     * Static, so its value survives this activity and is seen by any later instance.
     */
    public static boolean isPlaying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_list_layout;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        titleCenterTv.setText(R.string.title_hot_recommend);
        channelType = getIntent().getStringExtra("TYPE");
        // Must run before loadRecommendList, because the response callback writes into the adapter
        // created here.
        initPage();
        loadRecommendList(channelType);
    }


    protected void initPage() {
        adapter = new RecommendHotListAdapter(activityContext);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so that onSubmit and showPassword can find the tapped room after the
                // dialog returns.
                clickedPosition = position;
                /****加密房间点击展示密码弹窗**/
                if (RecommendListActivity.this.adapter != null && RecommendListActivity.this.adapter.getData() != null &&
                        RecommendListActivity.this.adapter.getData().size() > 0 &&
                        RecommendListActivity.this.adapter.getData().get(position).getIsLock() == 1
                        || MyApplication.getInstance().getSysVersion().equals(RecommendListActivity.this.adapter.getData().get(position).getId())) {
                    // The activity is passed as the PasswordCallback, so the entered password
                    // comes back through onSubmit.
                    passwordDialog = new PasswordDialog(activityContext, R.style.BottomCenterDialogStyle, RecommendListActivity.this);
                    passwordDialog.show();
                } else {
                    //进入房间
                    joinRoom("" + RecommendListActivity.this.adapter.getData().get(position).getId(), "");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with a null or empty voice URL ignore the tap.
                if (RecommendListActivity.this.adapter.getData().get(position).getVoiceUrl() != null && !"".equals(RecommendListActivity.this.adapter.getData().get(position).getVoiceUrl())) {
                    // Switching rows stops the old clip if one is playing and clears the old row's
                    // indicator; for example, with playingPosition 0 a tap on row 3 clears row 0.
                    if (playingPosition != position) {
                        if (isPlaying) {
                            AudioPlayerManager.getInstance().stop();
                        }
                        RecommendListActivity.this.adapter.getData().get(playingPosition).setPlayerStatus(false);
                    }


                    // A non-null player counts as an existing session: the tap flips isPlaying,
                    // calls stop and shows the flipped flag on the tapped row, while a null player
                    // starts a new clip.
                    if (AudioPlayerManager.getInstance().mediaPlayer != null) {
                        if (isPlaying) {
                            isPlaying = false;
                        } else {
                            isPlaying = true;
                        }
                        AudioPlayerManager.getInstance().stop();
                        RecommendListActivity.this.adapter.getData().get(position).setPlayerStatus(isPlaying);
                    } else {
                        AudioPlayerManager.getInstance().play(RecommendListActivity.this.adapter.getData().get(position).getVoiceUrl());
                        // playVoice registers its listeners on the player that play set up; if
                        // mediaPlayer is null there, the exception is caught inside playVoice.
                        RecommendListActivity.this.playVoice(RecommendListActivity.this.adapter.getData().get(position).getVoiceUrl(), position);

                    }
                    // A full refresh redraws both the row that lost the indicator and the row that
                    // gained it.
                    RecommendListActivity.this.adapter.notifyDataSetChanged();
                    LogUtil2.d("item_voice_rl " + RecommendListActivity.this.adapter.getData().get(position).getVoiceUrl());
                }
            }
        });
        initGlobalViews();
    }

    /**
     * 全局刷新
     */
    private void initGlobalViews() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh returns to page 1 in replace mode.
                isLoadingMore = false;
                pageNum = 1;
                if (refreshLayout != null) {
                    // Re-enables load-more after an earlier page reached the end of the data.
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(false);
                }
                loadRecommendList(channelType);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                isLoadingMore = true;
                // With totalPages 3 and pageNum already 3, the increment gives 4, so no request is
                // sent and the footer shows no more data; pageNum stays at 4 until the next
                // refresh.
                if (totalPages >= pageNum) {
                    loadRecommendList(channelType);
                } else if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * 加载列表数据
     */
    private void loadRecommendList(String type) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        // Reads the channelType field rather than the type argument; every call here passes
        // channelType, so both hold the same value.
        params.put("columnid", channelType);
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        String signStr = SignUtil.getInstance().sign(activityContext, params);
        // The signature is computed over the parameters first and added afterwards, so signstr is
        // not itself part of the signed data.
        params.put("signstr", signStr);
        BaseTask<HomeChannelListBean> getRoomListTask = new BaseTask<>(activityContext,
                RServices.get(activityContext).getHomeChannelList(params));

        getRoomListTask.handleErrorResponse(new BaseTask.ResponseErrorListener<HomeChannelListBean>() {
            @Override
            public void onSuccess(HomeChannelListBean data) {
                handleResult(data);
            }

            public void handleResult(HomeChannelListBean data) {

                // An empty page ends both the refresh and the load-more animations, marks no more
                // data and keeps the current rows; pageNum is not stepped back here.
                if (data == null || data.getResult() == null || data.getResult().size() <= 0) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }


                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                channelList = data;
                totalPages = data.getTotalPages();
                // A refresh or the initial load replaces the rows and resets playingPosition,
                // because the old indices no longer match the new data.
                if (!isLoadingMore) {
                    adapter.replaceData(data.getResult());
                    playingPosition = 0;
                } else {
                    adapter.addData(data.getResult());
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // Undoes the load-more increment so that the next load-more asks for the same page
                // again; the value never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    /***
     * 点击顶部返回按钮
     * **/
    @OnClick(R.id.back_iv)
    void onGoBack() {
        finish();
    }

    @Override
    public void onClick(Dialog dialog, int position) {

    }

    /**
     * 加密房间密码回调
     **/
    @Override
    public void onSubmit(String password) {
        // An empty password is ignored and the dialog is left as it is.
        if (password.equals("")) {
            return;
        }
        if (adapter != null) {
            // Uses the row saved by the last item tap.
            String roomId = "" + adapter.getData().get(clickedPosition).getId();
            //进入房间
            joinRoom(roomId, password);
        }
    }

    @Override
    public void onForgot(String password) {

    }

    /**
     * 显示密码弹窗
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent event) {
        if (event == null) {
            return;
        }
        // Only events tagged "RecommendListActivity", the tag this screen passes to
        // joinRoomWithPasswordPrompt, are handled here.
        if (!event.joinChannle.equals("RecommendListActivity")) {
            return;
        }
        // When the saved row's id equals getSysVersion, the room is joined again with getChannelId
        // as the password before the dialog is shown.
        if (adapter != null && MyApplication.getInstance().getSysVersion().equals("" + adapter.getData().get(clickedPosition).getId())) {
            String roomId = "" + adapter.getData().get(clickedPosition).getId();
            joinRoom(roomId, MyApplication.getInstance().getChannelId());
        }
        // Reuses a dialog that is still showing, otherwise creates a new one bound to this
        // activity.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.show();
        } else {
            passwordDialog = new PasswordDialog(activityContext, R.style.BottomCenterDialogStyle, RecommendListActivity.this);
            passwordDialog.show();
        }
    }

    private void playVoice(String url, final int position) {
        // Called right after play in the child-click handler, before any of the listeners below
        // are attached.
        AudioPlayerManager.getInstance().stop();
        if (!"".equals(url)) {
            playingPosition = position;
            try {
                // Set before preparation finishes, so a second tap during loading takes the stop
                // branch in the child-click handler.
                isPlaying = true;
                AudioPlayerManager.getInstance().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The player may have been released and set to null by completion before
                        // preparation finished.
                        if (AudioPlayerManager.getInstance().mediaPlayer == null) {
                            return;
                        }
                        //开始播放
                        try {
                            AudioPlayerManager.getInstance().mediaPlayer.start();
                            // The callbacks use the captured position, not playingPosition, so
                            // they update the row that started playback.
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
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which then releases the player.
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
                            // Setting the field to null makes the next tap in the child-click
                            // handler take the play branch.
                            AudioPlayerManager.getInstance().mediaPlayer = null;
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

    /**
     * 加入房间
     ***/
    public void joinRoom(final String roomId, final String password) {
        // In debug mode, joining any room whose id differs from getSysVersion first needs
        // confirmation: the left button joins and the right button only closes the dialog.
        if (MyApplication.isShowDebug && !roomId.equals(MyApplication.getInstance().getSysVersion())) {
            final TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setLeftText("继续");
            dialog.setRightText("取消");
            dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            dialog.show(getSupportFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag passed here is the one showPassword filters on, so a password prompt
                    // for this join comes back to this screen.
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, roomId, password, "RecommendListActivity");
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
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, roomId, password, "RecommendListActivity");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no rows there is nothing to clear, and the method returns before stopping the
        // player.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }
        // playingPosition starts at 0 and only changes in playVoice or when a refresh replaces the
        // list, so row 0 is cleared even if
        // nothing was ever played.
        adapter.getData().get(playingPosition).setPlayerStatus(false);
        // Stops playback when the screen leaves the foreground; the static isPlaying flag keeps
        // its value.
        AudioPlayerManager.getInstance().stop();
        adapter.notifyDataSetChanged();
    }
}
