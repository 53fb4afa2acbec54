/*
 * Shows the user's song list, merging entries fetched from the server with audio files stored in
 * the local music directory, and controls playback through a ZegoMediaPlayer handed to
 * MySongAdapter. initData wires up the list, the adapter callbacks, the player and the volume seek
 * bar, then starts the first load. Each load ends in refreshSongList, which merges local files
 * into the list, switches between the content and empty views, and re-marks the song whose title
 * matches the one saved under "key_song_name". onViewClicked routes the player buttons to the
 * adapter, which holds the playback state; the static MySongAdapter.isPlaying flag picks the play
 * or pause icon. EventBus events reload the list, stop playback or close the screen, and onDestroy
 * unregisters the activity and uninits the player.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.adapter.MySongAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.SongListDetailBean;
import com.elvovel.chatroom.entity.event.AddSongEvent;
import com.elvovel.chatroom.entity.event.ExitRoomEvent;
import com.elvovel.chatroom.entity.event.LeaveMicEvent;
import com.elvovel.chatroom.entity.event.SongListTryListenEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.AudioPlayerManager2;
import com.elvovel.chatroom.util.FileUtil;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的歌曲
 */
public class MySongActivity extends ChatroomActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * List container; each place in this class that changes its visibility also sets
     * mNoDataParentRl to the opposite state.
     */
    @BindView(R.id.my_song_content_rl)
    RelativeLayout mContentParentRl;
    @BindView(R.id.my_song_nodata_rl)
    RelativeLayout mNoDataParentRl;
    @BindView(R.id.my_song_title_add_img)
    ImageView mTitleAddImg;
    @BindView(R.id.my_song_total_num_tv)
    TextView mSongTotalTv;
    /**
     * Pull-to-refresh reloads page 1; initData disables load-more.
     */
    @BindView(R.id.my_song_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.my_song_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.my_song_music_head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.my_song_music_name_tv)
    TextView mNameTv;
    @BindView(R.id.my_song_music_author_tv)
    TextView mAuthorTv;
    @BindView(R.id.my_song_music_pattern_img)
    ImageView mPatternImg;
    @BindView(R.id.my_song_music_sound_img)
    ImageView mSoundImg;
    @BindView(R.id.my_song_music_play_img)
    ImageView mPlayImg;
    /**
     * Volume control; its value is saved under "key_sound" and applied to mediaPlayer on every
     * change.
     */
    @BindView(R.id.my_song_music_seekbar)
    SeekBar mSeekBar;

    /**
     * Request code for the file picker opened from showAddPopup, matched again in
     * onActivityResult.
     */
    final int REQUEST_PICK_FILE=1001;
    /**
     * Current play mode, cycled 1 → 2 → 3 → 1 by togglePlayPattern; the adapter only receives a
     * mode when the user toggles it.
     */
    int playPattern=1;
    public static final int MODE_ORDER = 1;
    public static final int MODE_RANDOM = 2;
    public static final int MODE_SINGLE = 3;

    /**
     * Same instance the adapter renders, so changes here show after notifyDataSetChanged; server
     * entries come first, then local-only files.
     */
    private List<SongListDetailBean.ListBean> list = new ArrayList<>();
    private ZegoMediaPlayer mediaPlayer;
    private MySongAdapter songAdapter;
    /**
     * Page of the last request; handleSongList clears the list before adding only when this is 1,
     * and every caller in this class sets it to 1.
     */
    int page = 1;
    boolean loadingMore = false;
    String currentSongName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_song;
    }

    @Override
    protected void initData() {
        // Saved volume, or 50 if none has been stored yet.
        int locSound = SpUtils.getInstance().getIntWithDefault("key_sound", 50);
        // Paired with the unregister call in onDestroy.
        registerEventBus(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(LinearLayoutManager.VERTICAL));
        songAdapter = new MySongAdapter(this, list);
        songAdapter.setSongPlayListener(itemClickListener);
        songAdapter.setDataChangeListener(dataChangeListener);
        // The adapter writes the current song's title and author straight into these panel views.
        songAdapter.setTextViews(mNameTv, mAuthorTv);
        mRecycler.setAdapter(songAdapter);
        // If initMediaPlayer throws, the stack trace is printed and setMediaPlayer is skipped.
        try {
            initMediaPlayer();
            songAdapter.setMediaPlayer(mediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is dismissed in handleSongList on success or in onFail.
        showLoadingDialog();
        loadMySongs(page);
        // The saved volume is restored before the listener is attached, so restoring it does not
        // trigger a write back to SpUtils.
        mSeekBar.setProgress(locSound);
        mediaPlayer.setVolume(locSound);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSeekBar.setProgress(progress);
                SpUtils.getInstance().putInt("key_sound", progress);
                mediaPlayer.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Title of the last played song, saved under "key_song_name"; refreshSongList compares each
     * list title against it.
     */
    private String initPage() {
        return SpUtils.getInstance().getString("key_song_name");
    }

    /**
     * Adapter callback when a row starts playing; -1 or an index past the end of the list is
     * ignored, otherwise the bottom panel shows that song.
     */
    private MySongAdapter.SongPlayListener itemClickListener = new MySongAdapter.SongPlayListener() {
        @Override
        public void onSongPlay(int position) {
            if (position != -1 && position < list.size()) {
                updateSongInfo(list.get(position));
            }
        }
    };

    /**
     * Called by the adapter after it changes the list; it updates the count and switches to the
     * empty view when the list reaches zero, but never switches back.
     */
    private MySongAdapter.DataChangeListener dataChangeListener = new MySongAdapter.DataChangeListener() {
        @Override
        public void onDataChanged() {
            if (list != null) {
                mSongTotalTv.setText("" + list.size() + "首");
                if (list.size() == 0) {
                    mContentParentRl.setVisibility(View.GONE);
                    mNoDataParentRl.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Fills the player panel: cover loaded through Glide with the default avatar on error, then
     * title and sharer name; the icon follows the static MySongAdapter.isPlaying flag, pause while
     * playing and play otherwise.
     */
    private void updateSongInfo(SongListDetailBean.ListBean listBean) {
        GlideApp.with(activityContext).load(listBean.getImgphoto()).error(R.drawable.icon_avatar_default).dontAnimate().into(mHeadImg);
        mNameTv.setText(listBean.getTitle());
        mAuthorTv.setText("歌曲分享者：" + listBean.getNickname());
        if (MySongAdapter.isPlaying) {
            mPlayImg.setImageResource(R.mipmap.music_play_pause);
        } else {
            mPlayImg.setImageResource(R.mipmap.music_play_big);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result carrying data is handled; resultCode is not checked, and a result
        // with null data is ignored.
        if (null != data && requestCode == REQUEST_PICK_FILE) { // 选择文件回调
            Uri uri = data.getData();
            String path = "";
            try {
                // Resolves the content Uri to a file path; a failure to resolve or copy falls
                // through to the catch block and its unsupported-file toast.
                path = FileUtil.getPathFromUri(this, uri);
                File file = new File(path);
                if (file.exists()) {
                    LogUtil2.log("mySongActivity_tag", "文件在呢！fileName = " + file.getName());
                    String lowerPath = path.toLowerCase();
                    // Compared in lower case, so "Song.MP3" becomes "song.mp3" and is accepted.
                    if (lowerPath.endsWith(".mp3") || lowerPath.endsWith(".m4a")) {
                        // Copies the file into the music directory under its own name, then
                        // reloads page 1; the refreshSongList at the end of that load picks up the
                        // new file.
                        FileUtil.copyFile(path, AppConstants.musicDir + file.getName());
                        page = 1;
                        loadMySongs(page);
                        ToastUtils.showStatusMessage(activityContext, "上传成功");
                    } else {
                        ToastUtils.showStatusMessage(activityContext, "不支持该文件，请选择音乐文件夹下的音乐文件，支持mp3，m4a格式");
                    }
                } else {
                    LogUtil2.log("mySongActivity_tag", "文件都去哪了？！");
                }
            }  catch (Exception e) {
                ToastUtils.showStatusMessage(activityContext, "不支持该文件，请选择音乐文件夹下的音乐文件， 支持mp3，m4a格式");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadMySongs(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Reloads from page 1, the same way onRefresh does.
        loadingMore = false;
        page = 1;
        loadMySongs(page);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in initData and releases the player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.uninit();
        }
    }

    /**
     * Listeners for these ids are attached by MySongActivity_ViewBinding, which debounces repeated
     * clicks.
     */
    @OnClick({R.id.my_song_title_back_img, R.id.my_song_add_tv, R.id.my_song_clear_tv,
            R.id.my_song_music_back_img, R.id.my_song_music_play_img, R.id.my_song_music_front_img,
            R.id.my_song_music_pattern_img, R.id.my_song_music_sound_img, R.id.my_song_title_add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_song_title_back_img:
                finish();
                break;
            case R.id.my_song_add_tv:
                startActivity(new Intent(this, AddSongActivity.class));
                break;
            case R.id.my_song_clear_tv:
                // Stops both audio sources before clearing. The server request and the deletion of
                // the local directory both start here, and the empty view is shown without waiting
                // for the server's reply.
                AudioPlayerManager2.getInstance().stop();
                songAdapter.stopPlayback();
                clearAllSongs();
                initGlobalViews();
                mContentParentRl.setVisibility(View.GONE);
                mNoDataParentRl.setVisibility(View.VISIBLE);
                break;
            case R.id.my_song_music_back_img:
                // Skipping only happens while the adapter reports playback; otherwise a toast asks
                // the user to pick a song first.
                if (songAdapter.isPlaying()) {
                    songAdapter.playPrevious();
                } else {
                    ToastUtils.showStatusMessage(activityContext, "请先选择一首歌曲播放");
                }
                break;
            case R.id.my_song_music_play_img:
                // Stops AudioPlayerManager2 first, then takes one of three branches: pause when
                // playing, resume when paused, or restoreLastSong when neither; the icon is set to
                // match.
                AudioPlayerManager2.getInstance().stop();
                if (songAdapter.isPlaying()) {
                    songAdapter.pausePlayback();
                    mPlayImg.setImageResource(R.mipmap.music_play_big);
                } else if (songAdapter.isPaused()) {
                    songAdapter.resumePlayback();
                    mPlayImg.setImageResource(R.mipmap.music_play_pause);
                } else {
                    songAdapter.restoreLastSong();
                    mPlayImg.setImageResource(R.mipmap.music_play_pause);
                }
                break;
            case R.id.my_song_music_front_img:
                if (songAdapter.isPlaying()) {
                    songAdapter.playNext();
                } else {
                    ToastUtils.showStatusMessage(activityContext, "请先选择一首歌曲播放");
                }
                break;
            case R.id.my_song_music_pattern_img:
                togglePlayPattern();
                break;
            case R.id.my_song_music_sound_img:
                // Toggles the volume bar's visibility and swaps the sound icon to match.
                if (mSeekBar.getVisibility() == View.VISIBLE) {
                    mSeekBar.setVisibility(View.GONE);
                    mSoundImg.setImageResource(R.mipmap.music_play_sound_normal);
                } else {
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSoundImg.setImageResource(R.mipmap.music_play_sound_select);
                }
                break;
            case R.id.my_song_title_add_img:
                showAddPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the local music directory and its contents, so later refreshSongList calls find no
     * local files until new ones are copied in.
     */
    private void initGlobalViews() {
        File file = new File(AppConstants.musicDir);
        if (file.exists()) {
            FileUtil.deleteRecursively(file);
        }
    }

    /**
     * Advances the mode one step and updates both the icon and the adapter; for example
     * MODE_SINGLE (3) goes back to MODE_ORDER (1).
     */
    private void togglePlayPattern() {
        switch (playPattern) {
            case MODE_ORDER:
                playPattern = MODE_RANDOM;      //随机
                mPatternImg.setImageResource(R.mipmap.music_play_random);
                songAdapter.setPlayMode(MODE_RANDOM);
                break;
            case MODE_RANDOM:
                playPattern = MODE_SINGLE;      //单曲
                mPatternImg.setImageResource(R.mipmap.music_play_single);
                songAdapter.setPlayMode(MODE_SINGLE);
                break;
            case MODE_SINGLE:
                playPattern = MODE_ORDER;       //顺序
                mPatternImg.setImageResource(R.mipmap.music_play_order);
                songAdapter.setPlayMode(MODE_ORDER);
                break;
            default:
                break;
        }
    }

    /**
     * Popup anchored below the title add icon, closed by touching outside it; one entry opens
     * AddSongActivity and the other opens the system file picker.
     */
    private void showAddPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_my_song_add, null);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);  //点击外部区域popWindow消失
        popupWindow.showAsDropDown(mTitleAddImg);
        contentView.findViewById(R.id.pop_song_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MySongActivity.this, AddSongActivity.class);
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.pop_song_upload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*"); //设置类型
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_PICK_FILE);
                popupWindow.dismiss();
            }
        });
    }

    private void loadMySongs(int page) {
        Map<String, String> requestNetArrayMap = HttpParams.getRequestNetArrayMap(activityContext);
        requestNetArrayMap.put("page", page + "");
        // "page" is put in before signing, so the signature is computed over it together with the
        // common parameters.
        requestNetArrayMap.put("signstr", SignUtil.getInstance().getSign(activityContext, requestNetArrayMap));
        BaseTask<SongListDetailBean> baseTask = new BaseTask<>(activityContext, RServices.get(activityContext).getMySongList(requestNetArrayMap));
        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<SongListDetailBean>() {
            @Override
            public void onSuccess(SongListDetailBean entity) {
                handleSongList(entity);
            }

            @Override
            public void onFail(String fail) {
                dismissLoadingDialog();
                showErrorToast(fail);
                mSmartRefreshLayout.finishRefresh();
                refreshSongList();
            }
        });
    }

    /**
     * When the server returns a null or empty list, the existing entries are kept, even for page
     * 1, and refreshSongList only merges local files into them.
     */
    private void handleSongList(SongListDetailBean entity) {
        dismissLoadingDialog();
        LogUtil2.log("wangyiyunxin_my_song", "loadMySong success ");
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            mContentParentRl.setVisibility(View.VISIBLE);
            mNoDataParentRl.setVisibility(View.GONE);
            // Page 1 replaces the list; any other page appends to it.
            if (MySongActivity.this.page == 1) {
                list.clear();
            }
            list.addAll(entity.getList());
            songAdapter.notifyDataSetChanged();
        }
        refreshSongList();
    }

    /**
     * Asks the server to clear the song list; the loading dialog is dismissed on either outcome.
     */
    private void clearAllSongs() {
        showLoadingDialog();
        Map<String, String> requestNetArrayMap = HttpParams.getRequestNetArrayMap(activityContext);
        BaseTask<BaseEntity> baseTask = new BaseTask<>(activityContext, RServices.get(activityContext).clearMySongList(requestNetArrayMap));
        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleClearResult(entity);
            }

            @Override
            public void onFail(String fail) {
                dismissLoadingDialog();
                showErrorToast(fail);
            }
        });
    }

    private void handleClearResult(BaseEntity entity) {
        dismissLoadingDialog();
        LogUtil2.log("wangyiyunxin_my_song_clear", "loadClearMySongList success ");
        // The in-memory list is emptied only after the server confirms.
        list.clear();
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Indexes list titles to their positions, then for each local file either appends a new entry
     * or copies the file's size onto the server entry with the same title. Example: server "A","B"
     * plus local files "B","C" gives A, B (with the local size), C. With duplicate titles, the
     * later index wins in tmp.
     */
    private void refreshSongList() {
        List<String> localSongNames = FileUtil.listFilePaths(AppConstants.musicDir);
        Map<String, Integer> tmp = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            tmp.put(list.get(i).getTitle(), i);
        }
        for (int i = 0; i < localSongNames.size(); i++) {
            SongListDetailBean.ListBean songBean = FileUtil.getLocalSongBean(localSongNames.get(i));
            if (!tmp.containsKey(songBean.getTitle())) {
                list.add(songBean);
            } else {
                list.get(tmp.get(songBean.getTitle())).setSize(songBean.getSize());
            }
        }
        if (list != null && list.size() != 0) {
            mContentParentRl.setVisibility(View.VISIBLE);
            mNoDataParentRl.setVisibility(View.GONE);
            mSongTotalTv.setText("" + list.size() + "首");
            // Clears every row's playing flag, then marks only the row whose title matches the
            // saved song, and only while the static flag says playback is on.
            for (int i = 0; i< list.size(); i++) {
                list.get(i).isPlaying = false;
                if (initPage().equals(list.get(i).getTitle())) {
                    updateSongInfo(list.get(i));
                    if (MySongAdapter.isPlaying) {
                        list.get(i).isPlaying = true;
                    }
                }
            }
            songAdapter.notifyDataSetChanged();
        } else {
            mContentParentRl.setVisibility(View.GONE);
            mNoDataParentRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        //本页面不允许监听返回键
    }

    /**
     * A song was added elsewhere, so the list is reloaded from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleFresh(AddSongEvent event){
        page = 1;
        loadMySongs(page);
    }

    /**
     * Another screen started a preview, so this screen's playback stops and the play icon is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tryListenEvent(SongListTryListenEvent event) {
        songAdapter.stopPlayback();
        mPlayImg.setImageResource(R.mipmap.music_play_big);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoomEvent(ExitRoomEvent event) {
        finish();
    }

    /**
     * Stops the player and clears the shared static flag before closing, so the adapter state seen
     * from other screens reads as not playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leaveMic(LeaveMicEvent event) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MySongAdapter.isPlaying = false;
        finish();
    }

    /**
     * Only onPlayEnd does anything: it tells the adapter that the current track finished. The
     * other callbacks are empty.
     */
    private void initMediaPlayer() {
        mediaPlayer = new ZegoMediaPlayer();
        mediaPlayer.init(1);
        mediaPlayer.setCallback(new IZegoMediaPlayerCallback() {
            @Override
            public void onPlayStart() {

            }
            @Override
            public void onPlayStop() {

            }
            @Override
            public void onPlayPause() {

            }
            @Override
            public void onPlayResume() {

            }
            @Override
            public void onPlayError(int i) {

            }
            @Override
            public void onPlayEnd() {
                if (MySongActivity.this.songAdapter != null) {
                    MySongActivity.this.songAdapter.notifyPlaybackComplete();
                }
            }
            @Override
            public void onBufferBegin() {

            }
            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onAudioBegin() {

            }

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onSeekComplete(int i, long l) {

            }
        });
    }
}
