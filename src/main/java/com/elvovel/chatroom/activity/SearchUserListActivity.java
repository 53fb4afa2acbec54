/*
 * Shows one page list of search results for the keyword passed in the Intent: users when TYPE is
 * "0", and live rooms for any other TYPE. Both use one RecyclerView with pull-to-refresh and
 * load-more. searchUsers and initGlobalViews each send one signed page request built from the
 * shared keyword, pageNum and pageSize fields. Their callbacks replace or append adapter data
 * depending on isLoadingMore, which the refresh and load-more listeners set before calling them.
 * User rows open a profile or change follow state, while room rows go through joinRoom; the
 * password path returns through showPassword and onSubmit, both reading the room at
 * clickedRoomPosition.
 */
package com.elvovel.chatroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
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
import com.elvovel.chatroom.adapter.SearcRoomListResultAdapter;
import com.elvovel.chatroom.adapter.SearchUserListResultAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.SearchRoomListBean;
import com.elvovel.chatroom.entity.SearchUserListBean;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the PasswordCallback of the dialog it creates, so a submitted password comes back
 * to onSubmit here.
 */
public class SearchUserListActivity extends ChatroomActivity implements PasswordDialog.PasswordCallback {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_center_tv)
    TextView titleCenterTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the last user response that had at least one result; an empty or failed response
     * leaves it unchanged.
     */
    SearchUserListBean userSearchResult;
    SearchUserListBean.DataBean.ResultBean  selectedUser;
    /**
     * Holds the last room response that had at least one result, kept under the same rule as
     * userSearchResult.
     */
    SearchRoomListBean  roomSearchResult;

    /**
     * Overwritten in initData by the SEARCH_ET extra, then sent with every page request and passed
     * to the adapter through setKeyword.
     */
    private String keyword="";
    private String searchType;
    private SearchUserListResultAdapter userAdapter ;
    private SearcRoomListResultAdapter roomAdapter ;
    /**
     * Page count from the latest non-empty response, which onLoadMore compares with the
     * incremented pageNum. It starts at 0, so a load-more before any results arrive ends with no
     * more data and sends no request.
     */
    private int totalPages;
    private int pageSize=10;
    /**
     * The page index is 1-based; refresh resets it to 1 and load-more increments it before the
     * request is built.
     */
    private int pageNum=1;
    /**
     * Decides how a response is applied: false uses replaceData for page 1 or a refresh, and true
     * uses addData to append later pages.
     */
    private boolean isLoadingMore=false;
    /**
     * Index of the last tapped room row. showPassword and onSubmit read the room id from this
     * position, so a room must have been clicked before either runs.
     */
    private int clickedRoomPosition;
    PasswordDialog  passwordDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_list_layout;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        keyword=getIntent().getStringExtra("SEARCH_ET");
        searchType=getIntent().getStringExtra("TYPE");

        // Only the exact string "0" selects users; every other value falls through to the room
        // branch.
        if(searchType.equals("0")){
            titleCenterTv.setText("用户相关");
            // The request is sent before userAdapter is assigned. Its result arrives through a
            // callback, which is handled after initData returns, so the adapter exists by then.
            searchUsers();
            userAdapter= new SearchUserListResultAdapter();
            LinearLayoutManager  manager=new LinearLayoutManager(activityContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(userAdapter);
            /**
             * 用户点击事件
             */
            userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (userAdapter.getData().get(position)!=null) {
                        startActivity(new Intent(activityContext, PersonActivity.class)
                         .putExtra("OTHER_USER_ID", "" + userAdapter.getData().get(position).getId()));
                    }
                }
            });
            /**
             * 关注点击事件
             */
            userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    final SearchUserListBean.DataBean.ResultBean item = (SearchUserListBean.DataBean.ResultBean) userAdapter.getData().get(position);
                    if (item == null) return;

                    //取消关注
                    if (1 ==  item.getRelation() || 2 == item.getRelation() ) {
                        CancelAttenDialogFragment dialog = CancelAttenDialogFragment.newInstance();
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                        dialog.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Runs only after the user confirms, using the position captured
                                // when the row was clicked.
                                cancelFollow(""+item.getId(), position);
                            }
                        });
                        dialog.show(transaction, "cancelatten");

                    } else {   //关注
                        toggleFollow(""+item.getId(),position);
                    }

                }
            });
        }
        else{ //房间搜索结果
            titleCenterTv.setText("直播间相关");
            roomAdapter=new SearcRoomListResultAdapter();
            LinearLayoutManager  manager=new LinearLayoutManager(activityContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(roomAdapter);
            // Loads the first room page right away, while pageNum is still 1 and isLoadingMore is
            // false, so the response replaces the empty list.
            initGlobalViews();

            /**
             * 直播间点击事件
             */
            roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored before joining so the password flow can find the same room later.
                    clickedRoomPosition=position;
                    if(roomAdapter==null){
                        if(MyApplication.getInstance().getSysVersion().equals(roomAdapter.getData().get(position).getId()+"")){
                            joinRoom(roomAdapter.getData().get(position).getId()+"",MyApplication.getInstance().getChannelId());
                        }
                    }
                    else{
                        // Starts the join with an empty password string.
                        joinRoom(roomAdapter.getData().get(position).getId()+"","");
                    }
                }
            });
        }
        // Attaches the refresh and load-more listeners for both search types, after the adapter
        // and the first request are set up.
        initPage();
    }
    private void initPage(){
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Resetting both fields makes the next response replace the list with page 1.
                    // It also re-enables load-more, which an earlier empty page or last page
                    // turned off.
                    isLoadingMore=false;
                    pageNum=1;
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Only the exact type "1" means rooms here, while initData treats every type
                    // except "0" as rooms; both branches must stay in step with the adapter that
                    // initData created.
                    if("1".equals(searchType)){
                        initGlobalViews();
                    }else{
                        searchUsers();
                    }
                }
            });


            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                    // pageNum advances before the check. With totalPages 2 and pageNum 2, it
                    // becomes 3, and 2 >= 3 fails, so the footer shows no more data and no request
                    // is sent. pageNum then stays at 3 until a refresh sets it back to 1.
                    pageNum=pageNum+1;
                    isLoadingMore=true;
                    if(totalPages>=pageNum){
                        if("1".equals(searchType)){
                            initGlobalViews();
                        }else{
                             searchUsers();
                        }}else{
                        if(refreshLayout!=null){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);//已经加载完毕
                        }
                    }

                }


            });}
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent event) {
        // Only events tagged with this activity's name are handled; joinRoom passes the same
        // string to RoomManager.
        if(event==null)return;
        if(!event.joinChannle.equals("SearchUserListActivity")){
            return;
        }
        // When the clicked room's id equals getSysVersion(), a join with the channel id is started
        // before the password dialog appears.
        if (roomAdapter!=null&& MyApplication.getInstance().getSysVersion()
                .equals(roomAdapter.getData().get(clickedRoomPosition).getId()+"")){
            joinRoom(roomAdapter.getData().get(clickedRoomPosition).getId()+"",MyApplication.getInstance().getChannelId());
        }
        // A dialog that is already showing is shown again. Otherwise a new one is built with this
        // activity as its callback, so the typed password returns through onSubmit.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.show();
        } else {
            passwordDialog = new PasswordDialog(activityContext,R.style.BottomCenterDialogStyle,SearchUserListActivity.this);
            passwordDialog.show();
        }
    }

    private void initGlobalViews() {
        // The signing call receives the map after keyword, pagenum and pagesize are in it, so
        // signstr is put last.
        Map requestNetArrayMap = HttpParams.getRequestNetArrayMap(this.activityContext);
        requestNetArrayMap.put("keyword", keyword);
        requestNetArrayMap.put("pagenum", "" + pageNum);
        requestNetArrayMap.put("pagesize", "" + pageSize);
        roomAdapter.setKeyword(keyword);
        requestNetArrayMap.put("signstr", SignUtil.getInstance().sign(this.activityContext, requestNetArrayMap));
        new HttpTask(this.activityContext, RServices.get(this.activityContext).getRoomListSearch(requestNetArrayMap)).handleNoBaseResponse(new HttpTask.ResponseListener<SearchRoomListBean>() {
            public void onSuccess(SearchRoomListBean result) {
                handleRoomResult(result);
            }

            public void handleRoomResult(SearchRoomListBean result) {

                // A response counts only when code is 200 and the result list is non-empty;
                // anything else takes the else branch.
                if (result != null && result.getCode() == 200 && result.getData() != null && result.getData().getResult() != null && result.getData().getResult().size() > 0) {
                    roomSearchResult = result;
                    totalPages=roomSearchResult.getData().getTotalPages();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (!isLoadingMore) {
                        roomAdapter.replaceData(result.getData().getResult());
                    } else {
                        roomAdapter.addData(result.getData().getResult());
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // An empty or unsuccessful page stops both indicators and disables load-more.
                    // The adapter keeps whatever it showed before, so a refresh that returns
                    // nothing leaves the old rows in place.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            // A network failure only stops the indicators; load-more stays enabled and pageNum
            // keeps any increment made by onLoadMore.
            public void onFail() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Follows the same paging and apply rules as initGlobalViews for users. Here the keyword is
     * handed to userAdapter only when a non-empty page arrives.
     */
    private void searchUsers() {
        Map requestNetArrayMap = HttpParams.getRequestNetArrayMap(this.activityContext);
        requestNetArrayMap.put("keyword", keyword);
        requestNetArrayMap.put("pagenum", "" + pageNum);
        requestNetArrayMap.put("pagesize", "" + pageSize);
        requestNetArrayMap.put("signstr", SignUtil.getInstance().sign(this.activityContext, requestNetArrayMap));
        new HttpTask(this.activityContext, RServices.get(this.activityContext).getUserListSearch(requestNetArrayMap)).handleNoBaseResponse(new HttpTask.ResponseListener<SearchUserListBean>() {
            public void onSuccess(SearchUserListBean result) {
                handleUserResult(result);
            }

            public void handleUserResult(SearchUserListBean result) {

                if (result != null && result.getCode() == 200 && result.getData() != null && result.getData().getResult() != null && result.getData().getResult().size() > 0) {
                    userAdapter.setKeyword(keyword);
                    userSearchResult = result;
                    totalPages=userSearchResult.getData().getTotalPages();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (!isLoadingMore) {
                        userAdapter.replaceData(result.getData().getResult());
                    } else {
                        userAdapter.addData(result.getData().getResult());
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
            public void onFail() {

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 关注切换请求
     */
    private void toggleFollow(String fouce,int needModifyItemPosition){
        // The relation is changed in the adapter data before the request is sent: 0 becomes 1, 1
        // becomes 2, and any other value becomes 0. The row is redrawn only when the server
        // answers with code "200".
        if(userAdapter.getData().get(needModifyItemPosition).getRelation()==0){
            userAdapter.getData().get(needModifyItemPosition).setRelation(1);
        }else{
            if(1==userAdapter.getData().get(needModifyItemPosition).getRelation()){
                userAdapter.getData().get(needModifyItemPosition).setRelation(2);
            } else{
                userAdapter.getData().get(needModifyItemPosition).setRelation(0);
            }
        }
        Map  requestNetHashMap= HttpParams.getRequestNetHashMap(activityContext);
        requestNetHashMap.put("focus",fouce);
        // Signed after focus is added, so the signing call sees every parameter of this request.
        requestNetHashMap.put("signstr",SignUtil.getInstance().sign(activityContext,requestNetHashMap));
        BaseTask  baseTask=new BaseTask(activityContext,RServices.get(activityContext).addAtten(requestNetHashMap),true);
        baseTask.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity baseBean) {
              if(baseBean==null)  return;
              if(baseBean.getCode().equals("200")){
                  showToast("关注成功");
                  userAdapter.notifyDataSetChanged();

              }
            }
            @Override
            public void onFail(String message) {
            }
        });
    }

    private void cancelFollow(String fouce,int needModifyItemPosition){
        // The local relation flips before the request: 0 becomes 1 and any other value becomes 0.
        // As in toggleFollow, the redraw waits for a "200" reply.
        if(userAdapter.getData().get(needModifyItemPosition).getRelation()==0){
            userAdapter.getData().get(needModifyItemPosition).setRelation(1);
        }else{
            userAdapter.getData().get(needModifyItemPosition).setRelation(0);
        }

        Map  requestNetHashMap= HttpParams.getRequestNetHashMap(activityContext);
        // Unlike toggleFollow, this request also carries the current user id, added before
        // signing.
        requestNetHashMap.put("userId",MyApplication.getUserId());
        requestNetHashMap.put("focus",fouce);
        requestNetHashMap.put("signstr",SignUtil.getInstance().sign(activityContext,requestNetHashMap));
        BaseTask  cancleAttenTask=new BaseTask(activityContext,RServices.get(activityContext).cancelAtten(requestNetHashMap),true);
        cancleAttenTask.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity baseBean) {
                if(baseBean==null)  return;
                if(baseBean.getCode().equals("200")){
                    showToast("取消成功");
                    userAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(String message) {

            }
        });

    }

    /*
     *返回
     */
    @OnClick(R.id.back_iv)
    void onGoBack() {
        finish();
    }

    @Override
    public void onForgot(String phone) {

    }

    @Override
    public void onSubmit(String password) {
        // An empty password is ignored; any other text retries the join for the room at
        // clickedRoomPosition.
        if (!"".equals(password)) {
            joinRoom(roomAdapter.getData().get(clickedRoomPosition).getId()+"", password);
        }
    }
    public void joinRoom(final String roomId, final String password) {
        // With isShowDebug set and a room id that differs from getSysVersion(), the join waits for
        // the left "继续" button of a confirm dialog. In every other case it starts at once.
        if(MyApplication.isShowDebug) {
            if(!roomId.equals(MyApplication.getInstance().getSysVersion())){
                final TwoButtonDialog confirmDialog = new TwoButtonDialog();
                confirmDialog.setLeftText("继续");
                confirmDialog.setRightText("取消");
                confirmDialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
                confirmDialog.show(getSupportFragmentManager(), null);
                confirmDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag "SearchUserListActivity" is the same string that showPassword
                        // compares event.joinChannle against.
                        RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, roomId,password,"SearchUserListActivity");
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }else{
                RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, roomId,password,"SearchUserListActivity");
            }
        }else{
            RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, roomId,password,"SearchUserListActivity");

        }
    }
    @Override
    public void onClick(Dialog dialog, int btnId) {

    }
}
