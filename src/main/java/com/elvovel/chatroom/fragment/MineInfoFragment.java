/*
 * Drives the profile tab. On the first lazy load it embeds MineCenterFragment, requests the
 * signed-in user's profile from the server and fills the folder grid from the list kept in
 * MyApplication. showUserInfo writes each profile response into the header views, publishes it to
 * MyApplication and forwards it to the child fragment, so the header, the child and the click
 * handlers all read the same UserInfo. EventBus subscribers rerun either the profile request or
 * the folder rebuild, and onViewClicked routes taps to other activities or advances the guide
 * overlay.
 */
package com.elvovel.chatroom.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.FollowFansActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.ManualRealNameAgreementActivity;
import com.elvovel.chatroom.activity.MyPartyActivity;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.PersonStoreActivity;
import com.elvovel.chatroom.adapter.PersonageFavAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.entity.event.CreateFolderRefreshMineEvent;
import com.elvovel.chatroom.entity.event.DelMineStoreFolderEvent;
import com.elvovel.chatroom.entity.event.LocADD;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.XunZhangEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab fragment. Shows the signed-in user's profile header, a three-column grid of saved
 * folders and a guide overlay, and hosts MineCenterFragment in frag_mine_info_contain_rl. It
 * refreshes itself from EventBus events and implements SimpleImmersionOwner through initImmersionBar() and immersionBarEnabled().
 */
public class MineInfoFragment extends BaseLoadingFragment implements SimpleImmersionOwner {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_tag)
    ImageView mMedalImg;
    @BindView(R.id.ic_userpic)
    CircleImageView icUserpic;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.navigation_layout)
    LinearLayout navigationLayout;
    @BindView(R.id.iv_good_number)
    ImageView mLightHaoiv;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.view_guide_setting_rl)
    RelativeLayout mNewGuideSettingRl;
    @BindView(R.id.view_guide_store_rl)
    RelativeLayout mNewGuideStoreRl;
    @BindView(R.id.view_guide_modify_rl)
    RelativeLayout mNewGuideModifyRl;
    @BindView(R.id.view_guide_share_rl)
    RelativeLayout mNewGuideShareRl;
    @BindView(R.id.person_center_my_room_img)
    ImageView mMyRoomImg;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.mine_store_no_data_rl)
    RelativeLayout mStoreNoDataRL;
    @BindView(R.id.fans_lr)
    LinearLayout mFanslr;
    @BindView(R.id.seek_level)
    SeekBar seek_level;
    @BindView(R.id.follow_lr)
    LinearLayout mFollow;
    @BindView(R.id.mine_store_recycler)
    RecyclerView mStoreRecycleView;
    @BindView(R.id.mine_info_store_num_tv)
    TextView mStoreNumTv;
    @BindView(R.id.level_tv_grade)
    TextView mLevel;
    @BindView(R.id.level_tv_num)
    TextView level_tv_num;

    /**
     * Holds the binding made in onCreateView; its unbind clears the view fields and detaches the
     * click listeners set by MineInfoFragment_ViewBinding.
     */
    Unbinder unbinder;
    /**
     * Created in setupViews and given every profile by showUserInfo; it is null until the first
     * lazy load, which is why showUserInfo checks it.
     */
    MineCenterFragment mineCenterFragment;//我的个人中心
    /**
     * onStop removes refreshRunnable from this handler, so nothing queued on it runs while the
     * fragment is stopped.
     */
    private Handler handler5 = new Handler();
    Runnable refreshRunnable;

    private PersonageFavAdapter storeAdapter;
    /**
     * Row list shared with storeAdapter; loadStoreFolders clears and refills this same instance
     * instead of replacing it.
     */
    private ArrayList<NewFavListInfo.ListBean> storeBeans = new ArrayList<>();
    /**
     * Working copy of MyApplication.getFolderList(), used only while converting folders into
     * storeBeans.
     */
    private ArrayList<FolderEntity> folderEntities = new ArrayList<>();
    /**
     * Last profile returned by the server; null until the first successful loadUserInfo, so the
     * store and copy-ID taps do nothing before then.
     */
    private UserInfo userInfo;

    /**
     * All view wiring and the first data loads happen here, when BaseLoadingFragment calls
     * onLazyLoad.
     */
    @Override
    protected void onLazyLoad() {
        setupViews();
    }

    private void setupViews() {

        // The level bar only displays experience progress, so dragging it is disabled.
        seek_level.setEnabled(false);
        // 我的个人中心
        mineCenterFragment = MineCenterFragment.newInstance();
        // The child goes into frag_mine_info_contain_rl. commitAllowingStateLoss lets the commit
        // run even after the host state was saved, at the cost of the transaction being lost if
        // that state is restored.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (mineCenterFragment.isAdded()) {
            fragmentTransaction.show(mineCenterFragment);
        } else {
            fragmentTransaction.add(R.id.frag_mine_info_contain_rl, mineCenterFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

        // Order matters: setupStoreList must create storeAdapter before loadStoreFolders calls
        // setNewData on it.
        loadUserInfo();
        setupStoreList();
        loadStoreFolders();
    }

    /**
     * 设置收藏Recycler
     */
    private void setupStoreList() {
        // The grid hands scrolling to the surrounding page rather than scrolling on its own.
        mStoreRecycleView.setNestedScrollingEnabled(false);
        // Without an activity no layout manager is set, and a RecyclerView without one lays out no
        // items.
        if (activity2 != null) {
            mStoreRecycleView.setLayoutManager(new GridLayoutManager(activity2, 3));
        }
        storeAdapter = new PersonageFavAdapter(R.layout.item_mine_info_store, storeBeans);
        storeAdapter.setCompact(true);
        mStoreRecycleView.setAdapter(storeAdapter);
    }

    /**
     * 加载收藏夹列表
     */
    private void loadStoreFolders() {
        // Both lists are cleared first, so each login, location-add or folder create/delete event
        // replaces the rows instead of appending to them. For example, three folders in
        // MyApplication give exactly three beans however many times this runs.
        storeBeans.clear();
        folderEntities.clear();
        folderEntities.addAll(MyApplication.getFolderList());
        for (int i = 0; i < folderEntities.size(); i++) {
            NewFavListInfo.ListBean bean = new NewFavListInfo.ListBean();
            bean.setId(folderEntities.get(i).id);
            // The folder count is stored as text, e.g. num 12 becomes "12".
            bean.setMusicCou("" + folderEntities.get(i).num);
            bean.setFolder_name(folderEntities.get(i).title);
            bean.setInfo(folderEntities.get(i).msg);
            bean.setAdate(folderEntities.get(i).date);
            storeBeans.add(bean);
        }

        // Hands the adapter the same list it already holds, now refilled in place.
        storeAdapter.setNewData(storeBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume, so counts and level changed on other screens show
        // on return.
        loadUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // removeCallbacks drops a queued refresh so it can't touch views after the fragment stops.
        if (refreshRunnable != null) {
            handler5.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroyView; the @Subscribe methods only receive events
        // in between.
        EventBus.getDefault().register(this);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Without an attached activity there is no context for the request, its signature or the
        // callbacks, so the call is skipped.
        if (activity2 == null) {
            return;
        }
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activity2);
        // The current user ID is sent under both userId and uid.
        params.put("userId", MyApplication.getUserId());
        params.put("uid", MyApplication.getUserId());
        // The signature is computed over the entries already in the map, so it must be added last;
        // a parameter put after this line would be left out of signstr.
        params.put("signstr", SignUtil.getInstance().getSign(activity2, params));
        // On success the parsed UserInfo goes to showUserInfo; on failure the error text is shown
        // as a toast.
        new BaseTask<>(activity2, RServices.get(activity2).getUserInfoMine(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                showUserInfo(userInfo);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showToast(getContext(), error);
            }
        });
    }

    /**
     * 显示用户信息
     *
     * @param userInfo 用户信息
     */
    private void showUserInfo(UserInfo userInfo) {
        // Cached for the click handlers that read unid, mrscj, strutNumber or nuid.
        this.userInfo = userInfo;
        tvFansNum.setText(String.valueOf(userInfo.fans));
        tvFocusNum.setText(String.valueOf(userInfo.attention));
        tvUsername.setText(userInfo.nickname);
        mLevel.setText(String.valueOf(userInfo.level));
        // The level is shown twice: as the bare number in mLevel and as text such as "LV 7" in
        // level_tv_num.
        level_tv_num.setText("LV " + userInfo.level);

        // xpRate is a fraction scaled to percent and truncated, e.g. 0.375 gives progress 37; a
        // rate of 0 leaves the bar at its previous progress.
        if (userInfo.xpRate != 0) {
            int xpRate = (int) (userInfo.xpRate * 100);
            seek_level.setProgress(xpRate);
        }
        // A non-empty strutNumber is shown with the special-number icon as "ID:" plus that value;
        // otherwise the icon is hidden and nuid is shown. The copy-ID tap copies the same value.
        if (!TextUtils.isEmpty(userInfo.strutNumber)) {
            mLightHaoiv.setVisibility(View.VISIBLE);
            mTvId.setText("ID:" + userInfo.strutNumber);
        } else {
            mLightHaoiv.setVisibility(View.GONE);
            mTvId.setText("ID:" + userInfo.nuid);
        }
        // level is text; when it is non-empty its number picks the badge background through
        // CommonUtil.getLevelIconRes, and an empty level keeps the current background.
        if (!TextUtils.isEmpty(userInfo.level)) {
            mLevel.setBackgroundResource(CommonUtil.getLevelIconRes(Integer.parseInt(userInfo.level)));
        }
        // sex 2 hides the icon, 1 shows the male icon and any other value shows the female icon.
        if (userInfo.sex == 2) {
            ivSex.setVisibility(View.GONE);
        } else {
            ivSex.setVisibility(View.VISIBLE);
            if (userInfo.sex == 1) {
                ivSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_man));
            } else {
                ivSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman));
            }
        }

        // From here on the party button and showXunZhang read this profile through
        // MyApplication.getUserInfo().
        MyApplication.setUserInfo(userInfo);
        if (activity2 != null) {
            // A non-empty auditHeadImage is loaded in preference to getHeadImage(); both fall back
            // to the default avatar.
            if (!TextUtils.isEmpty(userInfo.auditHeadImage)) {
                ImageLoader.loadImage(activity2, icUserpic, userInfo.auditHeadImage, R.mipmap.icon_avatar_default);
            } else {
                ImageLoader.loadImage(activity2, icUserpic, userInfo.getHeadImage(), R.mipmap.icon_avatar_default);
            }
        }
        if (mineCenterFragment != null) {
            mineCenterFragment.showUserInfo(userInfo);
        }
    }

    public void initEmptyView() {
        // Shows the no_data_center empty view, whose retry action reruns loadUserInfo.
        loadingLayout.showEmpty();
        loadingLayout.setEmptyResource(R.layout.no_data_center);
        loadingLayout.setOnRetryListener(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                loadUserInfo();
            }
        }, "点击刷新");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_info;
    }

    @OnClick({R.id.ic_userpic, R.id.fans_lr, R.id.follow_lr, R.id.rl_my_party, R.id.mine_info_store_ll, R.id.tv_copy_id,
            R.id.view_guide_store_rl, R.id.view_guide_modify_rl, R.id.view_guide_share_rl, R.id.view_guide_setting_rl,
            R.id.person_center_my_room_img, R.id.navigation_layout})
    public void onViewClicked(View view) {
        // Every branch except the guide steps and copy-ID first checks ClickUtil.isFastClick, so
        // rapid repeat taps are dropped.
        switch (view.getId()) {
            case R.id.navigation_layout:
            case R.id.ll_user_info:
                if (!ClickUtil.isFastClick()) {
                    startActivity(new Intent(getContext(), PersonActivity.class).putExtra("OTHER_USER_ID", MyApplication.getUserId() + ""));
                }
                break;
            case R.id.fans_lr://粉丝
                // Fans and follows open the same activity; USER_FANS_FOCUS 1 selects fans and 0
                // selects follows.
                if (activity2 != null && !ClickUtil.isFastClick() && LoginChecker2.isLogin(activity2)) {
                    Intent intent = new Intent(activity2, FollowFansActivity.class);
                    intent.putExtra("USER_FANS_FOCUS", 1);
                    startActivity(intent);
                }
                break;
            case R.id.follow_lr://关注
                if (activity2 != null && !ClickUtil.isFastClick() && LoginChecker2.isLogin(activity2)) {
                    Intent intent = new Intent(activity2, FollowFansActivity.class);
                    intent.putExtra("USER_FANS_FOCUS", 0);
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_party: // 实名认证通过后进入我的派对
                if (activity2 != null && !ClickUtil.isFastClick() && LoginChecker2.isLogin(activity2)) {
                    // Reads the profile published to MyApplication by showUserInfo. authState 1
                    // only shows an in-review toast, 2 opens MyPartyActivity for the current user,
                    // and any other value opens the real-name agreement screen.
                    switch (MyApplication.getUserInfo().authState) {
                        case 1:
                            ToastUtils.showToast(activity2, "您的实名认证正在审核中，请稍后重试……");
                            break;
                        case 2:
                            startActivity(new Intent(activity2, MyPartyActivity.class)
                                    .putExtra("OTHER_USER_ID", MyApplication.getUserId()));
                            break;
                        default:
                            startActivity(new Intent(activity2, ManualRealNameAgreementActivity.class));
                            break;
                    }
                }
                break;
            case R.id.mine_info_store_ll: // 收藏
                // Needs a loaded userInfo, since the store screen is opened with its unid and
                // mrscj and marked as the owner's own store.
                if (activity2 == null || ClickUtil.isFastClick() || !LoginChecker.isLogin(activity2) || userInfo == null) {
                    return;
                }
                startActivity(new Intent(activity2, PersonStoreActivity.class)
                        .putExtra("r_unid", userInfo.unid)
                        .putExtra("r_store", userInfo.mrscj)
                        .putExtra("from_owner", true)
                );
                break;
            case R.id.tv_copy_id:
                if (userInfo != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity2.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies strutNumber when present, else nuid, matching what mTvId displays.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, TextUtils.isEmpty(userInfo.strutNumber) ? String.valueOf(userInfo.nuid) : userInfo.strutNumber));
                    ToastUtils.showToast(activity2, "复制成功");
                }
                break;

            // 新手引导：点击后切换到下一步提示
            case R.id.view_guide_store_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, true);
                // Steps run setting, store, modify, share: each tap hides its own overlay, shows
                // the next and updates MainActivity's guide views, and the share step ends with
                // both flags false. The cast requires the host activity to be MainActivity.
                mNewGuideStoreRl.setVisibility(View.GONE);
                mNewGuideModifyRl.setVisibility(View.VISIBLE);
                break;

            case R.id.view_guide_modify_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, true);
                mNewGuideModifyRl.setVisibility(View.GONE);
                mNewGuideShareRl.setVisibility(View.VISIBLE);
                break;

            case R.id.view_guide_share_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(false, false);
                mNewGuideShareRl.setVisibility(View.GONE);
                break;

            case R.id.view_guide_setting_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, false);
                // First guide step; it reveals the store overlay next.
                mNewGuideSettingRl.setVisibility(View.GONE);
                mNewGuideStoreRl.setVisibility(View.VISIBLE);
                break;

            case R.id.person_center_my_room_img:
                if (activity2 != null && !ClickUtil.isFastClick()) {
                    if (LoginChecker2.isLogin(activity2)) {
                        // Certification and what follows are left to ChatRoomHelper, reached only
                        // by logged-in users.
                        ChatRoomHelper.getInstance().checkCertification(activity2);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        // Rebuilds the folder grid from MyApplication after a login.
        loadStoreFolders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AttenChage(AttenEvent event) {
        // Refetches the whole profile so the follow and fan counts update.
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocAddSuccess(LocADD event) {
        loadStoreFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields and click listeners into the view returned by the base class; the
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, since every subscriber touches views or the
        // adapter.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createFolderRefreshStore(CreateFolderRefreshMineEvent event) {
        //更新我的收藏
        loadStoreFolders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFolderRefreshStore(DelMineStoreFolderEvent event) {
        loadStoreFolders();
    }

    /**
     * 勋章获取数据
     *
     * @param event xunZhangEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showXunZhang(XunZhangEvent event) {
        // Uses the medal flag of the profile in MyApplication: "1" shows the medal icon and
        // anything else hides it. updateMedal runs in both cases.
        if ("1".equals(MyApplication.getUserInfo().medal)) {
            mMedalImg.setVisibility(View.VISIBLE);
        } else {
            mMedalImg.setVisibility(View.GONE);
        }
        updateMedal();
    }

    /**
     * 更新用户勋章状态
     */
    private void updateMedal() {
        if (activity2 != null) {
            // Sends medal=1; both callbacks are empty, so success or failure leaves the UI
            // unchanged.
            Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
            params.put("medal", "1");
            new BaseTask<>(activity2, RServices.get(activity2).updateUserInfo(params)).handleResponse(new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void initImmersionBar() {
        // Applies ImmersionBar with default settings for this fragment; immersionBarEnabled
        // returns true to turn it on.
        ImmersionBar.with(this).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
