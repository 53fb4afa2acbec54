/*
 * Searches rooms by keyword for one room type and lists the results with pull-to-refresh and
 * paging. The keyword comes from the hosting MainSeekActivity's initPage(), read on the first lazy
 * load and again on every load; later keyword changes arrive as SearchEvent posts, which are
 * ignored until that first lazy load has run or when their type differs from this fragment's.
 * loadRooms sends keywords and pageNo, and handleSearchResult either replaces or extends the
 * shared rooms list that backs the adapter. The empty view offers a shortcut that looks up the
 * user's own room and enters it through a second request chain.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.activity.MainSeekActivity;
import com.elvovel.chatroom.activity.RoomManageActivity;
import com.elvovel.chatroom.adapter.SearchRoomAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.entity.SearchRoomBean;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.entity.event.SearchEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeekRoomFragment extends BaseLoadingFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.frag_seek_room_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page sent by loadRooms; reset to 1 by refresh and by new keywords, incremented by
     * load more.
     */
    private int pageNo = 1;
    /**
     * Read from the "TYPE" argument; SearchEvents carrying a different type are ignored.
     */
    private int roomType;
    private SearchRoomAdapter mAdapter;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Keyword of the last search started by a lazy load or an event, used to skip repeating the
     * same search.
     */
    private String lastKeywords;

    @Override
    protected void initData() {
        // A fragment created without arguments throws here; a Bundle without the key yields 0.
        roomType = getArguments().getInt("TYPE");
        setupRefresh();
    }

    private void setupRefresh() {
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // loadingLayout is inherited; it must be wrapped here before onLazyLoad or a search event
        // calls showLoading on it.
        loadingLayout = LoadingLayout.wrap(mFrameLayout);
        setupRecycler();
    }

    private void setupRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchRoomAdapter(R.layout.item_search_room, null);

        mRecycler.setAdapter(mAdapter);

        View view = View.inflate(activity2, R.layout.empty_search_room, null);
        view.findViewById(R.id.empty_goto_my_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed login check stops here, before the progress dialog opens.
                if (!LoginChecker.checkLogin(activity2)) return;
                showProgressDialog();
                enterMyRoom();
            }
        });
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // rooms is the same list handed to the adapter by setNewData, so the clicked
                // position indexes it directly.
                String roomId = "" + rooms.get(position).getRoomNo();
                ChatRoomHelper.getInstance().enterRoom(activity2, roomId);
            }
        });
    }

    /**
     * Looks up the user's own room and enters it. A failure message containing the matched text
     * offers to create a room instead; any other failure is shown as a toast.
     */
    private void enterMyRoom() {
        Map<String, String> postParams = HttpParams.getRequestNetArrayMap(activity2);
        new BaseTask<>(activity2, RServices.get(activity2).getMyRoom(postParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
                    @Override
                    public void onSuccess(RoomData object) {
                        handleRoomData(object);
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        if (message.contains("没有")) {
                            DialogHelper.showSingleMessageDialog(activity2, "您还没有房间,要创建房间吗?",
                                    new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Opens the room editor in create mode with an empty
                                            // RoomData and the "from_title_create" source key.
                                            Intent intent = new Intent(activity2, RoomManageActivity.class);
                                            intent.putExtra("key_from", "from_title_create");
                                            intent.putExtra("key_room_data", new RoomData());
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                    }

                    private void handleRoomData(RoomData object) {
                        dismissProgressDialog();
                        // The progress dialog is closed and reopened around the second request; a
                        // null RoomData leaves it closed and does nothing more.
                        if (object != null) {
                            showProgressDialog();
                            // String.valueOf turns the numeric room numbers into request strings;
                            // the second argument, roomNo, is the value enterRoom sends as roomno.
                            enterRoom(String.valueOf(object.yunxinRoomNo),  String.valueOf(object.roomNo), "");
                        }
                    }
                });
    }

    private void enterRoom(String roomId, String yunxinRoomNo, String password) {
        Map<String, String> postParams = HttpParams.getRequestNetArrayMap(activity2);
        postParams.put("roomno", yunxinRoomNo);
        // An empty or null password is left out of the request; the only call, from
        // handleRoomData, passes "".
        if (!TextUtils.isEmpty(password)) {
            postParams.put("password", password);
        }

        new BaseTask<>(activity2, RServices.get(activity2).getInRoom(postParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
                    @Override
                    public void onSuccess(RoomData result) {
                        handleRoomEntered(result);
                    }

                    @Override
                    public void onFail(String message) {
                        showToast(message);
                        dismissProgressDialog();
                    }

                    private void handleRoomEntered(RoomData roomData) {
                        dismissProgressDialog();
                        // The server's RoomData is handed to RoomActivity under "ROOM_DATA".
                        startActivity(new Intent(activity2, RoomActivity.class).putExtra("ROOM_DATA", roomData));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_seek_room;
    }

    @Override
    protected void onLazyLoad() {
        // Clearing firstLoad here is what lets searchKeyWords react to later SearchEvents.
        firstLoad = false;
        String keywords = ((MainSeekActivity) getActivity()).initPage();
        // An empty keyword clears the list without a request, and a keyword equal to lastKeywords
        // keeps the current results; for example, a second call while "abc" is both typed and
        // stored returns without searching.
        if (TextUtils.isEmpty(keywords)){
            mAdapter.setNewData(null);
            return;
        } else if (keywords.equals(lastKeywords)) return;
        lastKeywords = keywords;
        loadingLayout.showLoading();
        loadRooms();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout j) {
        // The page number advances before the request, so handleSearchResult sees pageNo above 1
        // and appends.
        pageNo++;
        loadRooms();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout j) {
        pageNo = 1;
        loadRooms();
    }

    /**
     * Keyword of the latest request, set just before each search and passed to the adapter through
     * setKeyword when results arrive.
     */
    String currentKeywords = "";
    private void loadRooms() {
        // The keyword is re-read from the activity on every load, so refresh and load more use
        // whatever is typed now, which can differ from lastKeywords. An empty keyword stops both
        // refresh animations and shows a prompt instead of sending a request.
        if (TextUtils.isEmpty(((MainSeekActivity) getActivity()).initPage())) {
            ToastUtils.showStatusMessage(activity2, "请输入房间名称或者房间ID");
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            return;
        } else {
            currentKeywords = ((MainSeekActivity) getActivity()).initPage();
        }
        Map<String, String> map = HttpParams.getRequestNetHashMap(activity2);
        map.put("keywords", currentKeywords);
        map.put("page", "" + pageNo);
        new BaseTask<>(activity2, RServices.get(activity2).searchRoom(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<SearchRoomBean>() {
                    @Override
                    public void onSuccess(SearchRoomBean object) {
                        handleSearchResult(object);
                    }

                    @Override
                    public void onFail(String failMessage) {
                        loadingLayout.showContent();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        showToast(failMessage);
                        // Only a first-page failure installs the retry listener; retrying calls
                        // loadRooms with pageNo unchanged.
                        if (pageNo == 1){
                            loadingLayout.setRetryListener(new LoadingLayout.RetryListener() {
                                @Override
                                public void onRetry() {
                                    loadRooms();
                                }
                            });
                        }
                    }
                });
    }

    public List<SearchRoomBean.ListBean> rooms = new ArrayList<>();
    /**
     * True until onLazyLoad first runs; while it is true, searchKeyWords ignores every event.
     */
    boolean firstLoad = true;

    /**
     * Runs on the main thread for each posted SearchEvent; a new non-empty keyword for this room
     * type restarts paging at 1 behind the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyWords(SearchEvent event){
        if (firstLoad)return;
        if (event.type != roomType) return;
        if (!TextUtils.isEmpty(event.keywords) && !event.keywords.equals(lastKeywords)){
            lastKeywords = event.keywords;
            pageNo = 1;
            loadingLayout.showLoading();
            loadRooms();
        }
    }

    private void handleSearchResult(SearchRoomBean searchRoomBean) {
        loadingLayout.showContent();
        mAdapter.setKeyword(currentKeywords);
        // Page 1 replaces the list and ends the refresh, while later pages append to the same list
        // and end the load more. For example, 10 rooms on page 1 and 10 on page 2 leave 20 rows.
        if (pageNo == 1) {
            rooms.clear();
            rooms.addAll(searchRoomBean.getList());
            mAdapter.setNewData(rooms);
            mSmartRefreshLayout.finishRefresh();
        } else {
            rooms.addAll(searchRoomBean.getList());
            mAdapter.setNewData(rooms);
            mSmartRefreshLayout.finishLoadMore();
        }
        // The response's hasNextPage is handed to ChatRoomHelper together with the refresh layout
        // to set its paging state.
        ChatRoomHelper.getInstance().applyRefreshState(mSmartRefreshLayout, searchRoomBean.hasNextPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterEventBus in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
