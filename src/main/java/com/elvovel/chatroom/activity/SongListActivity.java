/*
 * Shows the songs of one music package, lets the user tick songs one at a time or all at once, and
 * sends the ticked song ids to the server to add them to the user's own list. initData reads the
 * package id and title from the launching Intent, connects the RecyclerView to songList through
 * SongListAdapter, and requests the songs. handleSongList fills songList in place, so the adapter
 * keeps the same list object. Tick state is stored on each ListBean and is shared by
 * updateAllCheck, the adapter and the add-button handler. A successful upload posts AddSongEvent
 * and finishes the screen, and an ExitRoomEvent from elsewhere also finishes it.
 */
package com.elvovel.chatroom.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.SongListAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.SongListDetailBean;
import com.elvovel.chatroom.entity.event.AddSongEvent;
import com.elvovel.chatroom.entity.event.ExitRoomEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.AudioPlayerManager2;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListActivity extends ChatroomActivity {

    @BindView(value = R.id.song_list_smartRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(value = R.id.song_list_recycler)
    RecyclerView mRecycler;
    /**
     * Backing list handed to SongListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the displayed data.
     */
    private List<SongListDetailBean.ListBean> songList = new ArrayList<>();
    private SongListAdapter songAdapter;
    @BindView(value = R.id.song_list_title_tv)
    TextView mTitleTv;
    @BindView(value = R.id.song_list_all_check_img)
    ImageView mAllCheckImg;

    /**
     * Select-all toggle state; the check row flips it, and it is reset to false when the adapter
     * reports a deselection, so the header icon stays in step.
     */
    private boolean isAllChecked = false;
    /**
     * Filled from Intent extras in initData; getStringExtra returns null when the launcher omitted
     * an extra, so these may end up null.
     */
    private String pkgId = "", pkgTitle = "";
    /**
     * Intent extra keys that callers use to pass the package id and title.
     */
    public static final String MUSIC_PKG_ID_KEY = "key_music_pkg_id";
    public static final String MUSIC_PKG_TITLE_KEY = "key_music_pkg_title";
    /**
     * Page number sent with the request; handleSongList clears songList only when it is 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_list;
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy.
        registerEventBus(this);

        pkgId = getIntent().getStringExtra(MUSIC_PKG_ID_KEY);
        pkgTitle = getIntent().getStringExtra(MUSIC_PKG_TITLE_KEY);
        mTitleTv.setText(pkgTitle);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(1));
        songAdapter = new SongListAdapter(this, songList);
        mRecycler.setAdapter(songAdapter);
        // On a deselection reported by the adapter, only the select-all flag and icon are reset;
        // the other songs keep their tick state.
        songAdapter.setListener(new SongListAdapter.OnDeselectListener() {
            @Override
            public void onDeselected() {
                isAllChecked = false;
                mAllCheckImg.setImageResource(R.mipmap.music_play_add_normal);
            }
        });

        mRecycler.setAdapter(songAdapter);

        initPage();

    }


    @OnClick(value = {R.id.song_list_title_back_img, R.id.song_list_check_parent_ll, R.id.song_list_add_my_song_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.song_list_title_back_img:
                // Stops the shared AudioPlayerManager2 instance before the screen closes.
                initGlobalViews();
                SongListActivity.this.finish();
                break;
            case R.id.song_list_check_parent_ll:
                // Toggles the flag, then applies the new value to every loaded song.
                isAllChecked = !isAllChecked;
                updateAllCheck(isAllChecked);
                break;
            case R.id.song_list_add_my_song_tv:
                // Collects the ids of ticked songs in list order; canUpload becomes true at the
                // first ticked one.
                List<String> list = new ArrayList<>();
                boolean canUpload = false;
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).isCheck()) {
                        list.add("" + songList.get(i).getId());
                        canUpload = true;
                    }
                }
                // With nothing ticked, shows a toast and returns without sending any request.
                if (canUpload == false) {
                    ToastUtils.showToast(activityContext, "请至少选择一首歌曲！");
                    return;
                }
                // Joins the ids with commas and no trailing separator; for example, ids 5, 9 and
                // 12 give "5,9,12".
                String paramsList = "";
                for (int i = 0; i < list.size(); i++) {
                    if(i== 0){
                        paramsList += (list.get(i));
                    }else{
                        paramsList += ("," + list.get(i));
                    }
                }
                // The upload is asynchronous: the player stops right away, but the screen finishes
                // only in handleUploadResult after success.
                uploadSongs(paramsList);
                initGlobalViews();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        initGlobalViews();
        this.finish();
    }

    /**
     * Sets each loaded song's tick flag to allChecked, swaps the header icon to match, then
     * redraws the whole list.
     */
    private void updateAllCheck(boolean allChecked) {
        if (allChecked) {
            mAllCheckImg.setImageResource(R.mipmap.music_play_add_select);
            for (int i = 0; i < songList.size(); i++) {
                songList.get(i).setCheck(true);
            }
        } else {
            mAllCheckImg.setImageResource(R.mipmap.music_play_add_normal);
            for (int i = 0; i < songList.size(); i++) {
                songList.get(i).setCheck(false);
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the song list for pkgId at the current page; a response goes to handleSongList and
     * an error message goes to a toast.
     */
    private void initPage() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("typeId", pkgId);
        params.put("page", page + "");
        new BaseTask<SongListDetailBean>(
                activityContext,
                RServices.get(activityContext).getSongListDetail(params)
        ).handleErrorResponse(new BaseTask.ResponseErrorListener<SongListDetailBean>() {
            @Override
            public void onSuccess(SongListDetailBean response) {
                handleSongList(response);
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
            }
        });
    }

    private void handleSongList(SongListDetailBean response) {
        LogUtil2.log("wangyiyunxin_song_pkg_list", "loadSongPkgList success ");
        // A null body or list leaves the current songs untouched.
        if (response == null || response.getList() == null) {
            return;
        }
        // Page 1 replaces the contents; any other page value appends to them.
        if (page == 1) {
            songList.clear();
        }
        songList.addAll(response.getList());
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the comma-separated ids as musicIds; on success handleUploadResult confirms and closes
     * the screen.
     */
    private void uploadSongs(String paramsList) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("musicIds", paramsList);
        new BaseTask<BaseEntity>(
                activityContext,
                RServices.get(activityContext).uploadSongToMyList(params)
        ).handleErrorResponse(new BaseTask.ResponseErrorListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                handleUploadResult(response);
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
            }
        });
    }

    private void handleUploadResult(BaseEntity response) {
        LogUtil2.log("wangyiyunxin_upload_to_my_song_list", "loadUploadSongToMyList success ");
        showErrorToast("操作成功");
        // Notifies other subscribers that songs were added before this screen finishes.
        EventBus.getDefault().post(new AddSongEvent());
        finish();
    }

    private void initGlobalViews() {
        AudioPlayerManager2.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerEventBus in initData, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; leaving the room closes this screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoomEvent(ExitRoomEvent exitRoomEvent) {
        finish();
    }

}
