/*
 * Lists party rooms for the user given by the OTHER_USER_ID extra: the user's own room in a header
 * block, and a paged list of rooms below it. Rows can be followed or unfollowed, and tapping a row
 * enters that room, with a password dialog for locked rooms. initPage builds the adapter and finds
 * the header views. initGlobalViews sends a signed, paged request and fills both the header and
 * the list from the response. pageNum, isLoadMore and totalPages carry paging state between the
 * refresh and load-more listeners and the response handler. currentPosition and clickedPosition
 * remember tapped rows for the password flow and the follow result, and EventBus subscribers react
 * to the password prompt, follow state and close events.
 */
package com.elvovel.chatroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.MyPartyAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomSettingActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.FlagState;
import com.elvovel.chatroom.entity.ClosePartyEvent;
import com.elvovel.chatroom.entity.PartyInfoBean;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.elvovel.chatroom.widget.dialog.PasswordDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPartyActivity extends ChatroomActivity implements BaseQuickAdapter.OnItemClickListener, PasswordDialog.PasswordCallback {

    @BindView(R.id.back_iv)
    ImageView backIv;


    @BindView(R.id.title_center_tv)
    TextView titleCenterTv;

    /**
     * Not bound by annotation; initPage finds it by id, and it may be null if the layout lacks
     * that view.
     */
    TextView myFollowTv;

    /**
     * Holds only the most recent page, because each non-empty response reassigns it to that page's
     * result list.
     */
    List<PartyInfoBean.ResultBean> partyList = new ArrayList<>();

    /**
     * Read from the intent in initData and sent as userId. getStringExtra may return null, so the
     * title check below guards against null.
     */
    private String otherUserId = "";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ImageView roomCoverIv;
    private TextView roomTitleTv;
    private TextView roomIdTv;
    private TextView livePeopleTv;

    private MyPartyAdapter partyAdapter;
    PasswordDialog passwordDialog;
    private RelativeLayout selfRoomItem;
    private LinearLayout selfRoomLayout;
    /**
     * Index of the row last tapped through onItemClick. showPassword and onSubmit use it to find
     * the room to enter.
     */
    private int currentPosition;
    @BindView(R.id.iv_good_number)
    ImageView mLightIv;
    /**
     * Copy of the most recent non-empty page; it is cleared and refilled on each such response.
     */
    private ArrayList<PartyInfoBean.ResultBean> resultList = new ArrayList<>();
    /**
     * Index of the row whose follow button was last tapped. roomAttention updates that row when
     * the follow or unfollow result arrives.
     */
    private int clickedPosition;
    @BindView(R.id.rl_add_room)
    RelativeLayout rlAddRoom;

    /**
     * One-based page number, sent as pagenum together with pagesize 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    PartyInfoBean partyInfo;

    private FrameLayout anchorTagLayout;

    // 是否加载更多
    private boolean isLoadMore = false;
    // 总页数
    private int totalPages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_party_layout;
    }

    @Override
    protected void initData() {
        // Switches the status bar to dark icons for this screen's light title bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        otherUserId = getIntent().getStringExtra("OTHER_USER_ID");
        // The own-party title is shown only when the id is present and equals the signed-in user's
        // id; a null or different id gets the other title.
        if (otherUserId != null && otherUserId.equals(MyApplication.getUserId())) {
            titleCenterTv.setText(R.string.title_my_party);
        } else {
            titleCenterTv.setText(R.string.title_other_party);
        }

        // initPage must run first, because it creates partyAdapter and finds the header views that
        // initGlobalViews and the next line use.
        initPage();
        initGlobalViews();

        partyAdapter.setOnItemClickListener(MyPartyActivity.this);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Ends the indicator after a 2000 ms delay as a fallback; the success handler
                    // also finishes it when the response arrives.
                    refreshlayout.finishRefresh(2000);

                    isLoadMore = false;
                    pageNum = 1;
                    // Re-enabled here because load-more switches itself off once the last page is
                    // passed.
                    smartRefreshLayout.setEnableLoadMore(true);
                    initGlobalViews();
                }
            });

            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    isLoadMore = true;
                    pageNum++;
                    // Example: with totalPages 3, a load-more that moves pageNum from 3 to 4 fails
                    // this check, so no request is sent and load-more is switched off. pageNum
                    // stays at 4 until a refresh resets it.
                    if (totalPages >= pageNum) {
                        initGlobalViews();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
            });
        }
    }

    protected void initPage() {
        partyAdapter = new MyPartyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        // Shown by the adapter whenever it has no rows.
        final View view = View.inflate(activityContext, R.layout.activity_no_party_empty, null);
        partyAdapter.setEmptyView(view);

        // These header views are found by id instead of bound; several are null-checked before use
        // in the response handler.
        roomCoverIv = findViewById(R.id.image_iv);
        roomTitleTv = findViewById(R.id.title_tv);
        roomIdTv = findViewById(R.id.count_tv);
        livePeopleTv = findViewById(R.id.live_people_tv);
        myFollowTv = findViewById(R.id.my_follow_tv);
        selfRoomItem = findViewById(R.id.rl_self);
        selfRoomLayout = findViewById(R.id.slef_room_rl);
        anchorTagLayout = findViewById(R.id.anchor_tag_rl);
        if (anchorTagLayout != null) {
            anchorTagLayout.setVisibility(View.GONE);
        }

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(partyAdapter);

        selfRoomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // partyInfo is set only by a successful response, so taps before the first load do
                // nothing. The own room is entered with an empty password.
                if (partyInfo != null && partyInfo.getUserRoom() != null) {
                    enterRoom("" + partyInfo.getUserRoom().getId(), "");
                }
            }
        });
        partyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final PartyInfoBean.ResultBean resultBean = (PartyInfoBean.ResultBean) partyAdapter.getData().get(position);
                if (resultBean == null) {
                    return;
                }
                clickedPosition = position;
                // Attention values 1 and 2 count as already followed, so the user must confirm
                // before unfollowing; any other value follows straight away. The outcome comes
                // back as a FlagState event handled by roomAttention.
                if (resultBean.getAttention() == 1 || resultBean.getAttention() == 2) {
                    final CancelAttenDialogFragment fragment = CancelAttenDialogFragment.newInstance();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    fragment.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            RoomManager.getInstance().unfollowRoom(MyPartyActivity.this, resultBean.getId() + "", MyApplication.getUserId());
                        }
                    });
                    fragment.show(ft, "cancelatten");
                } else {
                    RoomManager.getInstance().followRoom(MyPartyActivity.this, resultBean.getId() + "", MyApplication.getUserId());
                }
            }
        });
    }

    /**
     * 请求派对列表并刷新页面
     */
    private void initGlobalViews() {
        // The signature is computed over the params present at this point, so signstr must be
        // added only after userId, pagenum and pagesize.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        LogUtil2.d("runid : " + otherUserId);
        params.put("userId", otherUserId);
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        String signStr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signStr);
        retrofit2.Call call = RServices.get(activityContext).getPartyList(params);
        new BaseTask<PartyInfoBean>(activityContext, call).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handlePartyInfo((PartyInfoBean) object);
            }

            private void handlePartyInfo(PartyInfoBean partyInfoBean) {
                if (smartRefreshLayout != null) {
                    // Finished before the null check so the indicator stops even when the body is
                    // null.
                    smartRefreshLayout.finishRefresh();
                }
                if (partyInfoBean == null) {
                    return;
                }

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // Kept for the own-room tap handler in initPage.
                partyInfo = partyInfoBean;
                // 总页数
                totalPages = partyInfoBean.getTotalPages();
                // 清除原来的数据 重新添加
                partyList.clear();
                // When the user has a room, the header shows its cover, name and heat and hides
                // the add-room entry; otherwise the add-room entry is shown instead.
                if (partyInfoBean.getUserRoom() != null) {
                    if (selfRoomLayout != null) {
                        selfRoomLayout.setVisibility(View.VISIBLE);
                    }

                    if (selfRoomItem != null) {
                        selfRoomItem.setVisibility(View.VISIBLE);
                        rlAddRoom.setVisibility(View.GONE);
                    }

                    ImageLoader.loadImage(activityContext, roomCoverIv, partyInfoBean.getUserRoom().getCover(),
                            R.drawable.icon_avatar_default);
                    roomTitleTv.setText(partyInfoBean.getUserRoom().getRoomName());
                    livePeopleTv.setText(String.valueOf(partyInfoBean.getUserRoom().getHeatTop()));
                    // A non-empty strutNumber is shown as the ID together with the extra icon. For
                    // example, "888" gives "ID :888"; otherwise roomNo is shown and the icon is
                    // hidden.
                    if (!TextUtils.isEmpty(partyInfoBean.getUserRoom().getStrutNumber())) {
                        if (mLightIv != null) {
                            mLightIv.setVisibility(View.VISIBLE);
                        }
                        roomIdTv.setText("ID :" + partyInfoBean.getUserRoom().getStrutNumber());
                    } else {
                        roomIdTv.setText("ID :" + partyInfoBean.getUserRoom().getRoomNo());
                        if (mLightIv != null) {
                            mLightIv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (selfRoomLayout != null) {
                        selfRoomLayout.setVisibility(View.VISIBLE);
                    }
                    if (selfRoomItem != null) {
                        selfRoomItem.setVisibility(View.GONE);
                        rlAddRoom.setVisibility(View.VISIBLE);
                    }
                }

                if (partyInfoBean.getResult() != null && partyInfoBean.getResult().size() > 0) {
                    // 添加到数据源列表
                    resultList.clear();
                    resultList.addAll(partyInfoBean.getResult());

                    partyList = partyInfoBean.getResult();
                    if (myFollowTv != null) {
                        myFollowTv.setVisibility(View.VISIBLE);
                    }
                    // A refresh, the first load or a return from room settings replaces the rows;
                    // a load-more appends the new page to the existing ones.
                    if (!isLoadMore) {
                        partyAdapter.replaceData(partyList);
                    } else {
                        partyAdapter.addData(partyList); //每次在原有的基础上添加数据
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    partyAdapter.notifyDataSetChanged();
                } else {
                    // An empty page marks the list as having no more data and stops the load-more
                    // indicator; the rows already shown are left as they are.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail() {
                // Undoes the increment made by load-more so the same page is requested again next
                // time; pageNum never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Handles only events whose joinChannle is "MyPartyActivity", the tag enterRoom passes to
     * joinRoom. It acts on the row at currentPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassword(ShowPasswrodDialogEvent event) {
        if (event == null) {
            return;
        }
        if (!"MyPartyActivity".equals(event.joinChannle)) {
            return;
        }
        // When that row's id equals getSysVersion, the room is entered with getChannelId as the
        // password. The code below still shows the password dialog after this.
        if (partyAdapter != null && MyApplication.getInstance().getSysVersion().equals(((PartyInfoBean.ResultBean) partyAdapter.getData().get(currentPosition)).getId() + "")) {
            enterRoom(((PartyInfoBean.ResultBean) partyAdapter.getData().get(currentPosition)).getId() + "", MyApplication.getInstance().getChannelId());
        }

        // A new dialog is created unless the current one is still showing; then the dialog is
        // shown.
        if (passwordDialog == null || !passwordDialog.isShowing())
            passwordDialog = new PasswordDialog(activityContext, R.style.BottomCenterDialogStyle, this);
        passwordDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomAttention(FlagState flagState) {
        if (flagState != null) {
            if (flagState.getEnabled()) {
                ((PartyInfoBean.ResultBean) partyAdapter.getData().get(clickedPosition)).setAttention(1);
                ToastUtils.showToast(this, "房间关注成功");
            } else {
                ((PartyInfoBean.ResultBean) partyAdapter.getData().get(clickedPosition)).setAttention(0);
                ToastUtils.showToast(this, "房间取消关注成功");
            }
            partyAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The back button closes the screen. The add-room entry opens RoomSettingActivity with fromWay
     * 1 under request code 200, which onActivityResult handles by reloading.
     */
    @OnClick({R.id.back_iv, R.id.rl_add_layout})
    void onGoBack(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_add_layout:
                Intent intent = new Intent(activityContext, RoomSettingActivity.class);
                intent.putExtra("fromWay", 1);
                startActivityForResult(intent, 200);
                overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_open_exit);
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;

        //判断频道是否加密
        if (partyAdapter != null && ((PartyInfoBean.ResultBean) partyAdapter.getData().get(position)).getIsLock() == 1) {
            // A locked row whose id equals getSysVersion is entered directly with getChannelId;
            // any other locked row opens a fresh password dialog. Unlocked rows are entered with
            // an empty password.
            if (MyApplication.getInstance().getSysVersion().equals(((PartyInfoBean.ResultBean) partyAdapter.getData().get(position)).getId() + "")) {
                enterRoom(((PartyInfoBean.ResultBean) partyAdapter.getData().get(position)).getId() + "", MyApplication.getInstance().getChannelId());
                return;
            }
            passwordDialog = new PasswordDialog(activityContext, R.style.BottomCenterDialogStyle, this);
            passwordDialog.show();
        } else {
            enterRoom(((PartyInfoBean.ResultBean) partyAdapter.getData().get(position)).getId() + "", "");
        }
    }

    @Override
    public void onSubmit(String string) {

        // An empty submission does nothing and leaves the dialog flow to the user; any other
        // string is used as the room password.
        if ("".equals(string)) return;

        if (partyAdapter != null) {
            enterRoom(((PartyInfoBean.ResultBean) partyAdapter.getData().get(currentPosition)).getId() + "", string + "");
        }

    }

    @Override
    public void onForgot(String string) {

    }

    @Override
    public void onClick(Dialog dialog, int which) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen resumes while isInitialized is true, RoomActivity is opened on top
        // of it.
        if (MyApplication.getInstance().isInitialized()) {
            startActivity(new Intent(activityContext, RoomActivity.class));
            overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_open_exit);
        }
    }


    public void enterRoom(final String roomId, final String password) {
        // With isShowDebug set and a roomId different from getSysVersion, a confirmation dialog
        // appears first: the left button joins and dismisses, and the right one only dismisses. In
        // every other case the room is joined immediately.
        if (MyApplication.isShowDebug) {
            if (!roomId.equals(MyApplication.getInstance().getSysVersion())) {
                final TwoButtonDialog dialog = new TwoButtonDialog();
                dialog.setLeftText("继续");
                dialog.setRightText("取消");
                dialog.setContent("目前你正在本轮活动中，如果你是本轮的手气最差，在你退出后仍会自动送出礼物，确认不看开奖结果退出吗？");
                dialog.show(getSupportFragmentManager(), null);
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomManager.getInstance().joinRoom(activityContext, roomId, password, "MyPartyActivity");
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
                RoomManager.getInstance().joinRoom(activityContext, roomId, password, "MyPartyActivity");
            }
        } else {
            RoomManager.getInstance().joinRoom(activityContext, roomId, password, "MyPartyActivity");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitChatRoomActivity(ClosePartyEvent event) {
        // Any ClosePartyEvent closes this screen.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 1 for request 200 whatever the resultCode, replacing the
        // current data.
        if (requestCode == 200) { // 更新数据
            isLoadMore = false;
            pageNum = 1;
            initGlobalViews();
        }
    }
}
