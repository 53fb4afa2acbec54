/*
 * Lists song packages fetched from the server and opens SongListActivity for the package the user
 * taps. initData subscribes to EventBus, sets up the list and starts the signed request. The reply
 * is appended to songPkgList, which is the same list object the adapter was built with, so
 * notifying the adapter is enough to show the rows. The activity unsubscribes in onDestroy and
 * closes itself when an ExitRoomEvent arrives.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.AddSongPkgListAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.AddSongPkgListBean;
import com.elvovel.chatroom.entity.event.ExitRoomEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.music.MusicItem;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSongActivity extends ChatroomActivity {

    public static final String KEY_PASS_DATA = "key_pass_data";
    private AddSongPkgListAdapter adapter;
    private List<AddSongPkgListBean.ListBean> songPkgList = new ArrayList<>();
    private List<String> pkgTitles = new ArrayList<>();
    Map<String, List<MusicItem>> songCache = new HashMap<>();

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without this registration, exitRoomEvent would
        // never be called.
        registerEventBus(this);

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new ListDividerDecoration(1));
        adapter = new AddSongPkgListAdapter(R.layout.item_add_song, songPkgList);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AddSongActivity.this, SongListActivity.class);
                // The package id is passed as a String built by concatenation, and the title is
                // passed alongside it for the next screen.
                intent.putExtra("key_music_pkg_id", "" + ((AddSongPkgListBean.ListBean) adapter.getItem(position)).getId());
                intent.putExtra("key_music_pkg_title", ((AddSongPkgListBean.ListBean) adapter.getItem(position)).getTitle());
                startActivity(intent);
            }
        });
        initPage();
    }


    // Returns the path segment between the last two slashes of the item's url
    private String parseIdFromUrl(MusicItem musicItem) {
        String url = musicItem.url;
        int index = url.lastIndexOf("/");
        String tempStr = url.substring(0, index);
        int startIndex = tempStr.lastIndexOf("/");
        return url.substring(startIndex + 1, index);
    }

    @BindView(R.id.add_song_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.add_song_smartRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @OnClick({R.id.add_song_title_back_img, })
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_song_title_back_img) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_song;
    }

    private void initPage() {
        Map<String, String> param = HttpParams.getRequestNetArrayMap(activityContext);
        // The signature covers the common parameters and is computed before signstr is added, so
        // signstr itself is not signed. Any parameter put after this line would also be left out
        // of the signature.
        String sign = SignUtil.getInstance().sign(activityContext,param);
        param.put("signstr",sign);
        new BaseTask<AddSongPkgListBean>(activityContext,RServices.get(activityContext).getAddSongPkgList(param))
        .handleErrorResponse(new BaseTask.ResponseErrorListener<AddSongPkgListBean>() {
            @Override
            public void onSuccess(AddSongPkgListBean addSongPkgListBean) {
                LogUtil2.log("wangyiyunxin_song_pkg_list", "loadSongPkgList success ");
                if (addSongPkgListBean != null && addSongPkgListBean.getList() != null) {
                    // Items are appended, so a second successful load would list each package
                    // twice.
                    songPkgList.addAll(addSongPkgListBean.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                // The server's message is shown as an error toast, and the list stays as it was.
                showErrorToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoomEvent(ExitRoomEvent exitRoomEvent) {
        finish();
    }

}
