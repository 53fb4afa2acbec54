/*
 * Runs a search screen for users and live rooms. The text field switches the screen between a
 * history panel and a results panel. A submitted keyword is saved to history and sent as a signed
 * request, and the response fills a user list whose header holds the live-room list and two "more"
 * rows. Tapping a user opens a profile or changes follow state; tapping a room goes through
 * joinRoom, which may ask for confirmation before handing off to RoomManager with this activity's
 * name as the channel tag. That same tag lets showPassword pick up password prompts meant for this
 * screen, and it reuses the tapped index saved in position. The click handlers rely on shared
 * state in searchInfo, position and historyList, and setupResultLists must run before
 * setupHistoryTags because the latter attaches a listener to userAdapter.
 */
package com.elvovel.chatroom.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.SearchResultAdapter;
import com.elvovel.chatroom.adapter.SearchResultLiveAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.SearchInfoBean;
import com.elvovel.chatroom.entity.SearchRoomBean;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.TextInputFilter;
import com.elvovel.chatroom.util.history.SearchHistoryManager;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the text and editor listeners, the activity takes password dialog callbacks and
 * refresh/load-more callbacks; the refresh callbacks only change the page counter.
 */
public class SearchRoomActivity extends ChatroomActivity implements TextWatcher, TextView.OnEditorActionListener, PasswordDialog.PasswordCallback, com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.search_room_et)
    EditText mEtSeek;
    @BindView(R.id.search_room_clear_img)
    ImageView mIvClose;
    @BindView(R.id.search_room_recycler)
    RecyclerView mRecyclerView;
    RecyclerView extraRecycler;
    @BindView(R.id.search_empty_tv)
    TextView searchEmptyTv;
    @BindView(R.id.delete_all_history_iv)
    ImageView deleteAllHistoryIv;
    @BindView(R.id.search_tving)
    TextView searchTving;
    @BindView(R.id.search_status_rl)
    RelativeLayout search_status_rl;
    @BindView(R.id.search_room_cancel_tv)
    TextView searchRoomCancelTv;
    @BindView(R.id.search_lr)
    LinearLayout searchLr;
    @BindView(R.id.search_history_lr)
    LinearLayout searchHistoryLr;
    @BindView(R.id.fl_search_records)
    TagFlowLayout tagFlowLayout;
    /**
     * Created lazily by initPage on first use and reused afterwards; initGlobalViews dismisses it
     * when entering a room succeeds or fails.
     */
    private Dialog progressDialog;
    /**
     * Set back to 1 by onRefresh and incremented by onLoadMore.
     */
    private int page = 1;
    RecyclerView liveRoomRecycler;
    RelativeLayout moreUserLayout, moreRoomLayout;
    private SearchResultAdapter userAdapter;
    private SearchResultLiveAdapter roomAdapter;
    public List<SearchRoomBean.ListBean> roomList = new ArrayList<>();

    private final int pageSize = 10;
    /**
     * Holds the last search response that had code 200 and non-null data. Item clicks,
     * follow/unfollow and onSubmit index into its lists with adapter positions, so those lists
     * must stay in the same order as the adapters' data.
     */
    SearchInfoBean searchInfo;
    public int position;

    /**
     * Created on the first matching ShowPasswrodDialogEvent and kept for later events.
     */
    PasswordDialog passwordDialog;
    /**
     * The list object is replaced, not refilled, by loadHistory, and tag clicks index into it. It
     * must therefore hold the same entries, in the same order, as the tag adapter was last given.
     */
    private List<String> historyList = new ArrayList<>();
    SearchHistoryManager searchHistory;
    private com.zhy.view.flowlayout.TagAdapter<String> tagAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_room;
    }

    /**
     * Tints the status bar with dark icons, builds the lists and history tags, starts the first
     * history load, then wires up the search field.
     */
    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        showHistory();
        setupSearchInput();
    }

    /**
     * The order matters: setupResultLists creates userAdapter, which setupHistoryTags then gives a
     * click listener, and setupHistoryTags creates searchHistory, which loadHistory reads.
     */
    private void showHistory() {
        if(null != searchHistoryLr){
            searchHistoryLr.setVisibility(View.VISIBLE);
        }
        setupResultLists();
        setupHistoryTags();
        loadHistory();
    }

    private void setupHistoryTags() {
        searchHistory = new SearchHistoryManager(activityContext);
        tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(historyList) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                // Inflating with attachToRoot false returns the TextView itself, which the flow
                // layout then adds as a tag.
                TextView tv = (TextView) LayoutInflater.from(activityContext).inflate(R.layout.tv_history, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                // Clearing first makes afterTextChanged run once with empty text, then again with
                // the history entry. The second pass switches the button label to "搜索", so the
                // label check below passes for any non-empty entry.
                mEtSeek.setText("");
                mEtSeek.setText(historyList.get(position));
                // Moves the cursor to the end of the inserted history text.
                mEtSeek.setSelection(mEtSeek.length());
                if(null != searchHistoryLr){
                    searchHistoryLr.setVisibility(View.GONE);
                }
                // The button label doubles as the mode flag: afterTextChanged sets "搜索" for
                // non-empty text and "取消" for empty text.
                if(searchRoomCancelTv.getText().toString().equals("搜索")){
                    String seekMsg = mEtSeek.getText().toString();
                    // An empty history entry stops here, so no request is sent and the history is
                    // not touched.
                    if (TextUtils.isEmpty(seekMsg)) {
                        return;
                    } else {
                        // The keyword is stored in history before the request, so it stays in
                        // history even if the search fails.
                        searchHistory.addHistory(seekMsg);
                        searchUsers(seekMsg);
                    }
                }
            }
        });
        // Any change the manager reports reloads the tag list, so tags refresh after adds and
        // clears without a direct call.
        searchHistory.setOnHistoryChangedListener(new SearchHistoryManager.OnHistoryChangedListener() {
            @Override
            public void onHistoryChanged() {
                loadHistory();
            }
        });
        // Child clicks on a user row toggle follow state. Relation 1 or 2 first asks for
        // confirmation and then unfollows; any other value, such as 0, follows at once.
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The user is read from the adapter's data, while followUser and unfollowUser
                // later read the same index from searchInfo.
                SearchInfoBean.DataBean.UlistBean user = (SearchInfoBean.DataBean.UlistBean) userAdapter.getData().get(position);
                if (user == null) {
                    return;
                }
                if (1 == user.getRelation() || 2 == user.getRelation()) {
                    CancelAttenDialogFragment cancelAttenDialog = CancelAttenDialogFragment.newInstance();
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = supportFragmentManager.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    cancelAttenDialog.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            unfollowUser(user.getId() + "", position);
                        }
                    });
                    // The dialog is shown under the tag "cancelatten" with a fade transition;
                    // unfollowUser runs only if the user confirms.
                    cancelAttenDialog.show(ft, "cancelatten");
                } else {
                    followUser(user.getId() + "", position);
                }
            }
        });
    }

    /**
     * Asks the history manager for entries with a limit of 10 on the io scheduler and delivers the
     * result on the main thread. That keeps storage access off the UI thread while the tag adapter
     * is only touched on it.
     */
    @SuppressLint("CheckResult")
    private void loadHistory() {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) {
                emitter.onNext(searchHistory.getHistory(10));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> list) {
                // The old list is emptied and then swapped for the returned list object, which
                // becomes the tag adapter's data.
                historyList.clear();
                historyList = list;
                // The tag adapter may still be null if this runs before setupHistoryTags has
                // finished.
                if(null != tagAdapter){
                    tagAdapter.setData(historyList);
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }


    /**
     * Builds the results area as one scrolling list. The user adapter carries a header view that
     * contains the live-room RecyclerView and the "more users" and "more rooms" rows.
     */
    private void setupResultLists(){

        userAdapter = new SearchResultAdapter() ;
        LinearLayoutManager layoutManager=new LinearLayoutManager(activityContext);
        // Inflated without a parent, so layout params are set explicitly to full width and wrapped
        // height.
        View mHeadView=getLayoutInflater().inflate(R.layout.activity_search_head_view,null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Putting the room list in the user adapter's header makes rooms scroll above users, so
        // hiding mRecyclerView hides both.
        userAdapter.addHeaderView(mHeadView);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(userAdapter);

        //设置直播中房间数据
        roomAdapter = new SearchResultLiveAdapter();
        LinearLayoutManager layoutManager1=new LinearLayoutManager(activityContext);
        liveRoomRecycler =  mHeadView.findViewById(R.id.search_head_room_live);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveRoomRecycler.setLayoutManager(layoutManager1);
        liveRoomRecycler.setAdapter(roomAdapter);

        moreUserLayout = mHeadView.findViewById(R.id.more_user_rl);
        moreRoomLayout = mHeadView.findViewById(R.id.more_room_rl);


        moreUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list screen with the current field text; TYPE "0" is used here
                // for users and "1" below for rooms.
                activityContext.startActivity(new Intent(activityContext, SearchUserListActivity.class).putExtra("SEARCH_ET",mEtSeek.getText().toString()).putExtra("TYPE","0"));
            }
        });
        moreRoomLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityContext.startActivity(new Intent(activityContext, SearchUserListActivity.class).putExtra("SEARCH_ET",mEtSeek.getText().toString()).putExtra("TYPE","1"));
            }
        });
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The profile id comes from searchInfo rather than the adapter, so nothing opens
                // until a search has succeeded.
                if(searchInfo == null || searchInfo.getData() == null ||searchInfo.getData().getUlist() == null ){
                    return;
                }
                startActivity(new Intent(activityContext,PersonActivity.class).putExtra("OTHER_USER_ID",searchInfo.getData().getUlist().get(position).getId()+""));

            }
        });

        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped index is saved in the activity field so onSubmit and
                // showPassword can find the same room later.
                SearchRoomActivity.this.position = position;
                if (searchInfo == null || searchInfo.getData() == null || searchInfo.getData().getRoomlist() == null) {
                    if(MyApplication.getInstance().getRoomId().equals(searchInfo.getData().getRoomlist().get(position).getId()+"")){
                        joinRoom(searchInfo.getData().getRoomlist().get(SearchRoomActivity.this.position).getId() + "", MyApplication.getInstance().getRoomPassword());
                    }
                    return;
                }
                // Joins with an empty password; a password, when needed, comes back later through
                // showPassword and onSubmit.
                joinRoom(searchInfo.getData().getRoomlist().get(position).getId() + "", "");
            }
        });
    }



    /**
     * Sends a search for one keyword and redraws both result sections from the response. The
     * keyword is also passed to both adapters before the request goes out.
     */
    public void searchUsers(String  keyword) {
        Map<String,String> paramMap = HttpParams.getRequestNetHashMap(DeviceConfig.context);
        paramMap.put("keyword", keyword);
        userAdapter.setKeyword(keyword);
        roomAdapter.setKeyword(keyword);
        showLoadingDialog();
        // The signature is computed over the map as it stands, so it must be added after every
        // other parameter, the keyword included.
        paramMap.put("signstr", SignUtil.getInstance().getSign(activityContext, paramMap));

        // handleNoBaseResponse hands the body straight to the listener as a SearchInfoBean, which
        // carries its own integer code.
        new HttpTask<SearchInfoBean>(activityContext,
                RServices.get(activityContext).getUserSearch(paramMap))
                .handleNoBaseResponse(new HttpTask.ResponseListener<SearchInfoBean>() {
                    @Override
                    public void onSuccess(SearchInfoBean searchInfoBean) {
                        handleSearchResult(searchInfoBean);
                    }

                    // Only a response with code 200 and non-null data changes the screen. Any
                    // other response just dismisses the loading dialog and leaves the previous
                    // results and searchInfo in place.
                    public void handleSearchResult(SearchInfoBean result) {
                        dismissLoadingDialog();
                        if(result != null && result.getCode() == 200) {
                            if(result.getData() != null ) {
                                searchInfo = result;
                                if(null != search_status_rl){
                                    search_status_rl.setVisibility(View.GONE);
                                }
                                // The old user rows are cleared and redrawn before the new list is
                                // applied, so stale users never show next to new rooms.
                                if(userAdapter != null && userAdapter.getData() != null) {
                                    userAdapter.getData().clear();
                                    userAdapter.notifyDataSetChanged();
                                }


                                if( result.getData().getUlist() != null && result.getData().getUlist().size() > 0) {
                                    if(null != mRecyclerView){
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    userAdapter.replaceData(result.getData().getUlist());
                                    if(null != moreUserLayout){
                                        moreUserLayout.setVisibility(View.VISIBLE);
                                    }
                                } else{
                                    if(null != mRecyclerView){
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                    if(null != moreUserLayout){
                                        moreUserLayout.setVisibility(View.GONE);
                                    }

                                }
                                // Rooms live in the user list's header, so mRecyclerView is made
                                // visible whenever rooms exist, even when there are no users.
                                if(result.getData().getRoomlist() != null && result.getData().getRoomlist().size() > 0){
                                    if(null != mRecyclerView){
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    if(null != liveRoomRecycler){
                                        liveRoomRecycler.setVisibility(View.VISIBLE);
                                    }
                                    roomAdapter.replaceData(result.getData().getRoomlist());
                                    roomAdapter.notifyDataSetChanged();
                                    if(null != moreRoomLayout){
                                        moreRoomLayout.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    if(null != moreRoomLayout){
                                        moreRoomLayout.setVisibility(View.GONE);
                                    }
                                    if(null != liveRoomRecycler){
                                        liveRoomRecycler.setVisibility(View.GONE);
                                    }


                                }
                                // The empty state needs both lists to be null. For example, ulist
                                // = [] and roomlist = [] hide both sections but leave
                                // searchEmptyTv hidden.
                                if(result.getData().getUlist() == null && result.getData().getRoomlist() == null){
                                    search_status_rl.setVisibility(View.VISIBLE);
                                    searchLr.setVisibility(View.GONE);
                                    searchEmptyTv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request switches the screen to the empty state and hides the
                        // results.
                        LogUtil2.d("Search onFail");
                        dismissLoadingDialog();
                        if(null !=search_status_rl){
                            search_status_rl.setVisibility(View.VISIBLE);
                        }
                        if(null != mRecyclerView){
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        if(null != searchLr){
                            searchLr.setVisibility(View.GONE);
                        }
                        if(null != searchEmptyTv){
                            searchEmptyTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Changes the relation locally before the request: 0 becomes 1, 1 becomes 2, and any other
     * value becomes 0. The follow request is then sent, and the list is redrawn only when the
     * server answers code "200".
     */
    private void followUser(String focusId, int position) {
        if (((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).getRelation() == 0) {
            ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).setRelation(1);
        } else if (1 == ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).getRelation()) {
            ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).setRelation(2);
        } else {
            ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).setRelation(0);
        }
        Map<String, String> paramMap = HttpParams.getRequestNetHashMap(activityContext);
        paramMap.put("focus", focusId);
        paramMap.put("signstr", SignUtil.getInstance().getSign(activityContext, paramMap));
        new BaseTask<BaseEntity>(activityContext, RServices.get(activityContext).addAtten(paramMap), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity result) {
                if (result == null) {
                    return;
                }
                // Here the code is compared as the string "200", unlike the integer check on
                // search results.
                if (result.getCode().equals("200")) {
                    showToast("关注成功");
                    userAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Changes the relation locally: 0 becomes 1 and any other value becomes 0. It then sends the
     * current user's id with the target id, and redraws the list when the server answers "200".
     */
    private void unfollowUser(String focusId, int position) {
        if (((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).getRelation() == 0) {
            ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).setRelation(1);
        } else {
            ((SearchInfoBean.DataBean.UlistBean) (searchInfo.getData().getUlist().get(position))).setRelation(0);
        }

        Map<String, String> paramMap = HttpParams.getRequestNetHashMap(activityContext);
        paramMap.put("userId",MyApplication.getUserId());
        paramMap.put("focus", focusId);
        paramMap.put("signstr", SignUtil.getInstance().getSign(activityContext, paramMap));
        new BaseTask<BaseEntity>(activityContext, RServices.get(activityContext).cancelAtten(paramMap), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity result) {
                if (result == null) {
                    return;
                }
                if (result.getCode().equals("200")) {
                    showToast("取消成功");
                    userAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Attaches this activity as text watcher and editor-action listener and applies
     * TextInputFilter to the field. It then posts a keyboard request with a 200 ms delay on a
     * Handler for the current thread.
     */
    private void setupSearchInput() {
        mEtSeek.addTextChangedListener(this);
        mEtSeek.setOnEditorActionListener(this);
        mEtSeek.setFilters(new InputFilter[]{new TextInputFilter()});
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) activityContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(mEtSeek, 0);
            }
        }, 200);
    }


    /**
     * Requests entry to a room by number, adding the password only when it is non-empty. On
     * success it dismisses the progress dialog and starts RoomActivity with the returned RoomData
     * as the "ROOM_DATA" extra; on failure it shows the message and dismisses the dialog.
     */
    private void enterRoom(String type, String roomNo, String roomPass) {
        Map<String, String> paramMap = HttpParams.getRequestNetArrayMap(activityContext);
        paramMap.put("roomno", roomNo);
        if (!TextUtils.isEmpty(roomPass)) {
            paramMap.put("password", roomPass);
        }

        new BaseTask<RoomData>(activityContext, RServices.get(activityContext).getInRoom(paramMap)).handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
            @Override
            public void onSuccess(RoomData roomData) {
                startRoom(roomData);
            }

            public void startRoom(RoomData roomData) {
                initGlobalViews();
                Intent it = new Intent(activityContext, RoomActivity.class);
                it.putExtra("ROOM_DATA", roomData);
                startActivity(it);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                initGlobalViews();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Switches the screen between two modes after every edit. Empty text shows history, hides
     * results and labels the button "取消" in grey. Non-empty text hides history and old results,
     * shows the status row and labels the button "搜索" in the main color.
     */
    @Override
    public void afterTextChanged(Editable et) {
        if (et.length() == 0) {
            if(null != searchHistory){
                loadHistory();
            }
            if(null != mIvClose){
                mIvClose.setVisibility(View.GONE);
            }
            searchRoomCancelTv.setText("取消");
            if(null != searchEmptyTv){
                searchEmptyTv.setVisibility(View.GONE);
            }
            // mRecyclerView is set visible here and hidden again below; the later call wins, so
            // empty text leaves the results hidden.
            if(null != mRecyclerView){
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if(null !=search_status_rl){
                search_status_rl.setVisibility(View.GONE);
            }
            searchRoomCancelTv.setTextColor(getResources().getColor(R.color.tv99));
            if(null != searchHistoryLr){
                searchHistoryLr.setVisibility(View.VISIBLE);
            }
            if(null != liveRoomRecycler){
                liveRoomRecycler.setVisibility(View.GONE);
            }
            if(null != mRecyclerView){
                mRecyclerView.setVisibility(View.GONE);
            }


        } else {
            // Typing hides the previous results until a new search response makes them visible
            // again.
            if(null != mRecyclerView){
                mRecyclerView.setVisibility(View.GONE);
            }
            if(null != mIvClose){
                mIvClose.setVisibility(View.VISIBLE);
            }
            searchRoomCancelTv.setText("搜索");
            if(null != searchHistoryLr){
                searchHistoryLr.setVisibility(View.GONE);
            }
            if(null != searchEmptyTv){
                searchEmptyTv.setVisibility(View.GONE);
            }
            if(null != searchLr){
                searchLr.setVisibility(View.VISIBLE);
            }
            if(null !=search_status_rl){
                search_status_rl.setVisibility(View.VISIBLE);

            }
            searchRoomCancelTv.setTextColor(getResources().getColor(R.color.main_color));
        }

        // The status row mirrors the current text; appending "" turns the Editable into a String.
        searchTving.setText(et + "");

    }


    /**
     * On every ACTION_DOWN it reveals searchLr and hides the keyboard when the touch falls outside
     * the focused EditText. The event is then passed on to the normal dispatch, so the touch still
     * reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(null != searchLr){
                searchLr.setVisibility(View.VISIBLE);
            }

            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 输入框区域判定
     */
    private boolean isOutsideEditText(View v, MotionEvent et) {
        // Only a focused EditText is tested; any other focus, or none, returns false and leaves
        // the keyboard as it is.
        if (v != null && (v instanceof EditText)) {
            // 获取输入框当前挂件的位置，即距离左部和顶部的距离
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The field's window position is compared with the touch's x and y. For example, with
            // the field at left 40, top 100 and height 80, a touch at x 200, y 150 is inside and
            // returns false, while y 300 returns true.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // 进行匹配判定，返回结果
            return !(et.getX() > left && et.getY() > top && et.getY() < bottom);

        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and true consumes it. Unlike the button
        // and tag paths, the text is trimmed here, so whitespace-only input shows the error toast.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String seekMsg = mEtSeek.getText().toString().trim();
            if (TextUtils.isEmpty(seekMsg)) {
                showErrorToast("请输入搜索内容");
            } else {
                searchHistory.addHistory(seekMsg);
                searchUsers(seekMsg);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onForgot(String content) {

    }


    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page++;
    }

    /**
     * Creates the progress dialog once with its entering-room message; later calls show the same
     * instance again.
     */
    protected void initPage() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog
                    .show(activityContext, "", "正在进入房间...");
        } else {
            progressDialog.show();
        }
    }

    protected void initGlobalViews() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * The history records, history panel and search_lr ids are registered too, but they have no
     * case in the switch, so clicks on them do nothing.
     */
    @OnClick({R.id.delete_all_history_iv, R.id.search_room_cancel_tv, R.id.search_room_clear_img, R.id.fl_search_records,
            R.id.search_history_lr,
            R.id.search_lr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_room_clear_img:
                //清空输入框内容
                mEtSeek.setText("");
                if(null != searchHistory){
                    loadHistory();
                }
                if(null != mIvClose){
                    mIvClose.setVisibility(View.GONE);
                }
                searchRoomCancelTv.setText("取消");
                if(null != searchEmptyTv){
                    searchEmptyTv.setVisibility(View.GONE);
                }
                if(null != mRecyclerView){
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                if(null !=search_status_rl){
                    search_status_rl.setVisibility(View.GONE);
                }
                searchRoomCancelTv.setTextColor(getResources().getColor(R.color.tv99));
                if(null != searchHistoryLr){
                    searchHistoryLr.setVisibility(View.VISIBLE);
                }
                if(null != liveRoomRecycler){
                    liveRoomRecycler.setVisibility(View.GONE);
                }
                if(null != mRecyclerView){
                    mRecyclerView.setVisibility(View.GONE);
                }

                break;
            case R.id.search_room_cancel_tv:
                if(null!=searchHistoryLr){
                    searchHistoryLr.setVisibility(View.GONE);
                }

                // A "搜索" label means the field has text, so the button searches; any other label
                // closes the screen. The text is not trimmed on this path.
                if(searchRoomCancelTv.getText().toString().equals("搜索")){
                    String seekMsg = mEtSeek.getText().toString();
                    if (TextUtils.isEmpty(seekMsg)) {
                        break;
                    } else {
                        searchHistory.addHistory(seekMsg);
                        searchUsers(seekMsg);
                    }
                }else {

                    finish();
                }

                break;
            case R.id.delete_all_history_iv:
                if(null != searchHistory){
                    // Clears stored history; the change listener from setupHistoryTags then
                    // reloads the now empty tags.
                    searchHistory.clearHistory();
                }
                break;
        }
    }

    /**
     * An empty password is ignored. Otherwise it joins the room at the saved position in
     * searchInfo's room list with that password.
     */
    @Override
    public void onSubmit(String password) {
        if (!"".equals(password)) {
            joinRoom(((SearchInfoBean.DataBean.RoomlistBean) (searchInfo.getData().getRoomlist().get(position))).getId(), password);
        }
    }


    @Override
    protected void onResume() {
        // Whenever the app reports that the user is in a room, resuming this screen opens
        // RoomActivity again with the slide animation.
        super.onResume();
        // 检查是不是处于房间之中
        MyApplication.getInstance();
        if (MyApplication.isInRoom()) {
            startActivity(new Intent(activityContext, RoomActivity.class));
            overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_open_exit);
        }

    }


    /**
     * Runs on the main thread for EventBus events. It acts only on events whose joinChannle is
     * "SearchRoomActivity", the tag joinRoom passes to RoomManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent sp) {

        if (sp == null) return;
        if (!sp.joinChannle.equals("SearchRoomActivity")) return;
        if (roomAdapter != null) {

           // When the room at the saved position is the current room, it rejoins with the stored
           // password before the dialog is shown.
           if(MyApplication.getInstance().getRoomId().equals(roomAdapter.getData().get(position).getId()+"")){
               joinRoom(roomAdapter.getData().get(position).getId() + "", MyApplication.getInstance().getRoomPassword());
           }
        }

        // A dialog already on screen is shown again; otherwise a new bottom-centered dialog is
        // created with this activity as its callback.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.show();
        } else {
            passwordDialog = new PasswordDialog(activityContext, R.style.BottomCenterDialogStyle, this);
            passwordDialog.show();
        }

    }

    /**
     * Joins a room through RoomManager with "SearchRoomActivity" as the channel tag. When
     * isShowDebug is set and the target differs from the current room id, a two-button dialog asks
     * first: "继续" joins and "取消" only dismisses. For example, with current room "12", joining "12"
     * goes straight through, while joining "15" shows the dialog.
     */
    public void joinRoom(String roomNo, String roomPass) {
        if (MyApplication.isShowDebug && !roomNo.equals(MyApplication.getInstance().getRoomId())) {
            TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setLeftText("继续");
            dialog.setRightText("取消");
            dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
            dialog.show(getSupportFragmentManager(), null);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel tag must match the string checked in showPassword, or password
                    // prompts for this join are ignored here.
                    RoomManager.getInstance().joinRoom(activityContext, roomNo, roomPass,"SearchRoomActivity");
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return;
        }
        RoomManager.getInstance().joinRoom(activityContext, roomNo, roomPass,"SearchRoomActivity");
    }


}
