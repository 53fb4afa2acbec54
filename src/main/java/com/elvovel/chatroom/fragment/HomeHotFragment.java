/*
 * Shows a two-column, paged grid of channels for the column id given to newInstance, fetched with
 * a signed request whose reply either replaces the list or is appended to it. initData must run
 * first: it reads the id, builds the adapter, registers for EventBus, loads page 1 and only then
 * attaches the click and load-more listeners. A row click joins its channel, first asking for a
 * password or a confirmation when needed. A child click toggles a voice preview through the shared
 * AudioPlayerManager, with isPlaying and playingPosition tracking the sounding row. Bus events
 * reset the list, stop audio, track the danmu page or trigger a join.
 */
package com.elvovel.chatroom.fragment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.HomeHotAdapter;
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
 * 首页热门频道列表Fragment
 */

public class HomeHotFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, PasswordDialog.PasswordCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private HomeHotAdapter adapter;
    private String channelType;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows requested per page; handleChannelList also compares the shown row count against it to
     * decide whether more data may exist.
     */
    private int pageSize = 10;
    /**
     * One-based page counter; each load-more raises it, a reset event puts it back to 1 and a
     * failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Page count taken from the last non-empty reply; the load-more listener requests only while
     * pageNum does not exceed it.
     */
    private int totalPages;
    /**
     * True while paging, so a reply is appended after de-duplication; false means a full reload
     * whose reply replaces the list.
     */
    private boolean isLoadingMore = false;

    /**
     * Static, so it is shared by every instance; onItemChildClick flips it and the player
     * listeners clear it when playback ends or fails.
     */
    public static boolean isPlaying = false;
    private boolean isDanmuShown = false;
    /**
     * Holds the page index from the last DanmuSHowEvent; -1 until one arrives.
     */
    private int currentFragment = -1;
    /**
     * Id of the last clicked row, read later by onSubmit and showPassword to know which channel to
     * join.
     */
    private long clickedId;
    PasswordDialog passwordDialog;
    /**
     * Defaults to 0, so the first row counts as the previous row until a voice has been played.
     */
    int playingPosition;

    /**
     * Stores the id under "type", which initData reads back into channelType.
     */
    public static HomeHotFragment newInstance(String channelType) {
        HomeHotFragment fragment = new HomeHotFragment();
        Bundle args = new Bundle();
        args.putString("type", channelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hot;
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        View emptyView = View.inflate(activity2, R.layout.activity_no_data_empty, null);
        adapter = new HomeHotAdapter(activity2);
        recyclerview.setNestedScrollingEnabled(true);
        adapter.setEmptyView(emptyView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.trans));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity2, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Registration happens here rather than in a lifecycle callback, so this method must run
        // once per instance; EventBus rejects a second registration of the same subscriber, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(HomeHotFragment.this);

    }

    /**
     * 接收刷新频道列表的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeChannelEvent(HomeChannelEvent homeChannelEvent) {
        // Resets paging so the reload below takes the replace path in handleChannelList and
        // requests page 1.
        isLoadingMore = false;
        pageNum = 1;
        if(refreshLayout!=null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);

        }

        // Stops any preview, since the rows it belonged to are about to be replaced.
        AudioPlayerManager.getInstance().stop();

        loadHomeChannels(channelType);
    }

    /**
     * 接收停止播放语音的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlayer(PlayerEvent event) {
        if (event== null) return;

        if ( adapter!=null) {
            adapter.getData();

            // Only the "stop" status clears the rows; every other status leaves them as they are.
            if ( adapter.getData().size() > 0&& event.player_status.equals("stop")) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    (adapter.getData().get(i)).setPlayerStatus(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多的监听事件
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3, pulls at pages 1 and 2 request pages 2 and 3; the
                // next pull makes pageNum 4 and only shows the no-more-data footer.
                pageNum++;
                isLoadingMore = true;//表示是加载分页数据而不是下拉刷新数据
                refreshLayout.setNoMoreData(false);
                if (totalPages >= pageNum) {
                    loadHomeChannels(channelType);//请求新数据
                } else {//数据全部加载完毕
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void loadHomeChannels(String channelType) {
        // Builds the common parameters, adds the column and paging values, then signs the whole
        // map; signstr must be added last so it is not part of its own input.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activity2);
        params.put("columnid", channelType);
        params.put("pagenum", pageNum +"");
        params.put("pagesize", pageSize +"");
        String sign = SignUtil.getInstance().getSign(activity2, params);
        params.put("signstr", sign);

        new BaseTask<HomeChannelListBean>(activity2, RServices.get(activity2).getHomeChannelList(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<HomeChannelListBean>() {
                    @Override
                    public void onSuccess(HomeChannelListBean channelListBean) {
                        handleChannelList(channelListBean);
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the load-more spinner is ended and pageNum is stepped back,
                        // so the next pull requests the failed page again.
                        if (isLoadingMore) {
                            pageNum--;
                        }
                        refreshLayout.finishLoadMore();


                    }
                });
    }

    private void handleChannelList(HomeChannelListBean channelListBean) {
        // An empty or null reply goes to the else branch instead, so totalPages keeps its earlier
        // value.
        if (channelListBean != null && channelListBean.getResult() != null && channelListBean.getResult().size() > 0) {
            totalPages = channelListBean.getTotalPages();
            if(!isLoadingMore){
                adapter.replaceData(channelListBean.getResult());
            }
            else {//加载更多：去掉已显示的频道后追加
                // Rows already shown are dropped from the new page so a channel is not listed
                // twice. Example: shown ids {5, 6}, page [6, 7], so 6 is removed and only 7 is
                // appended.
                List<Long> existIds = new ArrayList<>();
                adapter.getData();
                if ( adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        existIds.add(( adapter.getData().get(i)).getId());

                    }
                }
                if (channelListBean.getResult() != null && channelListBean.getResult().size() > 0) {
                    // Walks backwards so that removing an element does not shift the indexes still
                    // to be checked.
                    for (int i = channelListBean.getResult().size() - 1; i >= 0; i--) {
                        if (existIds.contains((channelListBean.getResult().get(i)).getId()))
                            channelListBean.getResult().remove(i);
                    }

                }
                existIds.clear();
                // Checks the row count before the append; for example, 8 rows shown with pageSize
                // 10 switches to no-more-data.
                if(adapter.getData().size() < pageSize){
                    refreshLayout.setNoMoreData(true);
                }else {
                    refreshLayout.setNoMoreData(false);
                }
                if (channelListBean.getResult() != null && channelListBean.getResult().size() > 0)
                    adapter.addData(channelListBean.getResult());

                refreshLayout.finishLoadMore();

            }


        } else {
            // An empty reply on a full reload clears the grid so the empty view shows; on
            // load-more the rows already shown are kept.
            if (!isLoadingMore) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();

        }

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
              channelType = bundle.getString("type");
            } catch (Exception e) {

            }
        }
        setupRecyclerView(recyclerview);
        loadHomeChannels(channelType);

        // The listeners are attached after the first request is sent, so they wait on
        // setupRecyclerView having created the adapter.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        setupRefreshLayout();


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        clickedId = this.adapter.getData().get(position).getId();

        // Locked rows (getIsLock 1) join straight away when the id matches the getSysVersion
        // string, passing getChannelId as the second argument; otherwise the password dialog
        // opens, and onSubmit joins later using clickedId.
        if ( ((( this.adapter.getData().get(position))).getIsLock()==1)) {
            if (MyApplication.getInstance().getSysVersion().equals((( this.adapter.getData().get(position))).getId()+""))
            {
                joinChannel((( this.adapter.getData().get(position))).getId()+"", MyApplication.getInstance().getChannelId());
            } else {
                //弹出密码输入框
                passwordDialog= new PasswordDialog(activity2, R.style.BottomCenterDialogStyle, this);
                passwordDialog.show();
            }

        } else {

            // Unlocked rows join with an empty second argument.
            joinChannel((( this.adapter.getData().get(position))).getId()+"", "");


        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position that is past the current data, for example after the list was
        // replaced.
        if (position >= ( this.adapter.getData().size())) {
            return;
        }
        if (!((( this.adapter.getData().get(position))).getVoiceUrl() == null || "".equals((( this.adapter.getData().get(position))).getVoiceUrl()))) {
            // Switching rows stops any playing audio and clears the play flag on the previous row,
            // if that index still exists.
            if (playingPosition != position) {
                if (isPlaying) {
                    AudioPlayerManager.getInstance().stop();
                }
                if (playingPosition < this.adapter.getData().size()) {
                    (( this.adapter.getData().get(playingPosition))).setPlayerStatus(false);
                }
            }
            // A live mediaPlayer means a clip has already been started, so this click flips
            // isPlaying and stops playback, and the row shows the new flag. Only a null player
            // starts playback; it becomes null again after the completion listener in playVoice
            // runs.
            if (null != AudioPlayerManager.getInstance().mediaPlayer) {
                isPlaying = !isPlaying;
                AudioPlayerManager.getInstance().stop();
                (( this.adapter.getData().get(position))).setPlayerStatus(isPlaying);

            } else {

                AudioPlayerManager.getInstance().play((( this.adapter.getData().get(position))).getVoiceUrl());
                playVoice((( this.adapter.getData().get(position))).getVoiceUrl(), position);

            }


            // Redraws all rows, since both the old and the new row may have changed state.
            this.adapter.notifyDataSetChanged();
            LogUtil2.d("item_voice_rl " +(( this.adapter.getData().get(position))).getVoiceUrl());


        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onClick(Dialog dialog, int i) {


    }
    /**
     * 获取用户输入密码
     */
    @Override
    public void onSubmit(String password) {
        // An empty password is ignored and the dialog result is dropped.
        if(!password.equals("")) {
            joinChannel(clickedId + "", password);
        }
    }


    @Override
    public void onForgot(String password) {
    }





    /**
     * 接收弹幕页显示状态的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmuFragment(DanmuSHowEvent showEvent) {
        if (showEvent ==null) return;
        isDanmuShown =  showEvent.isShow;
        currentFragment = showEvent.currentFragment;
        // Stops the preview whenever the reported page is anything other than index 0.
        if (currentFragment != 0) {
            AudioPlayerManager.getInstance().stop();
        }

    }
    /**
     * 接收显示密码框的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent showPasswordEvent) {
        LogUtil2.d("ShowPasswrodDialogEvent============="+isDanmuShown);

        // Only acts when the danmu page is shown. It uses the id of the last clicked row, so it is
        // only meaningful after a row has been clicked.
        if (isDanmuShown&& adapter!=null) {
            // Joins only when the last clicked id matches the getSysVersion string, the same case
            // that skips the password dialog in onItemClick.
            if (MyApplication.getInstance().getSysVersion().equals(clickedId + ""))
                joinChannel(clickedId + "", MyApplication.getInstance().getChannelId());
        }
    }

    /**
     * 进入频道，正在参与活动时先弹框确认
     */
    public void joinChannel(String channelId, String channelType) {
        // When the isShowDebug flag is set and the target differs from the getSysVersion id, the
        // user must confirm in a two-button dialog first. The left button joins and then
        // dismisses; the right button only dismisses.
        if (MyApplication.isShowDebug&&!channelId.equals(MyApplication.getInstance().getSysVersion())) {

            TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
            twoButtonDialog.setLeftText("继续");
            twoButtonDialog.setRightText("取消");
            twoButtonDialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            twoButtonDialog.show(getChildFragmentManager(), null);
            twoButtonDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, channelId,  channelType, "HomeShowFragment");
                    twoButtonDialog.dismiss();
                }
            });
            twoButtonDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    twoButtonDialog.dismiss();
                }
            });
        } else {
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activity2, channelId,  channelType,"HomeShowFragment");
        }
    }

    /**
     * 播放语音。
     */
    private void playVoice(final String path, final int position) {

        // Stops first, then attaches listeners to the manager's current mediaPlayer; an empty path
        // attaches nothing and leaves playingPosition unchanged.
        AudioPlayerManager.getInstance().stop();
        if (!("").equals(path)) {
            playingPosition = position;
            try {
                isPlaying = true;

                // Playback starts only once the player is prepared, and only then does the row
                // show its playing state. The listener returns early if the player was cleared in
                // the meantime.
                AudioPlayerManager.getInstance().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (null == AudioPlayerManager.getInstance().mediaPlayer) {
                            return;
                        }
                        try {
                            AudioPlayerManager.getInstance().mediaPlayer.start();
                            (adapter.getData().get(position)).setPlayerStatus(true);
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
                        (adapter.getData().get(position)).setPlayerStatus(false);
                        adapter.notifyDataSetChanged();
                        // Returning false lets MediaPlayer go on to call its completion listener
                        // as well.
                        return false;
                    }
                });

                AudioPlayerManager.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if (null == AudioPlayerManager.getInstance().mediaPlayer) {

                            return;
                        }
                        try {
                            // Releases the player and then nulls the shared field, so the next
                            // child click takes the play path in onItemChildClick again.
                            AudioPlayerManager.getInstance().mediaPlayer.release();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        AudioPlayerManager.getInstance().mediaPlayer = null;
                        isPlaying = false;
                        (adapter.getData().get(position)).setPlayerStatus(false);
                        adapter.notifyDataSetChanged();


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
