/*
 * Shows the current user's profile header and a tabbed pager of their favorites, works and
 * settings pages, and switches between a logged-in and a logged-out layout. initData registers
 * with EventBus, fills the tab titles and applies the login state; onLazyLoad then fetches the
 * user with a signed request, binds the result into the header, caches it in MyApplication, and
 * builds the pager and its tab strip. Tab titles in payTypes and pages in pageFragments are
 * matched by index, so both lists must keep the same order. EventBus events reload the user,
 * reapply the login state, update the medal or toggle the floating window, and clicks advance a
 * chain of guide overlays.
 */
package com.elvovel.chatroom.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.PayTypeEntity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.entity.event.CheckLoginEvent;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.StartWindowEvent;
import com.elvovel.chatroom.entity.event.XunZhangEvent;
import com.elvovel.chatroom.fragment.PersonalCenterFragment;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.permission.NotificationUtil;
import com.elvovel.chatroom.widget.floatwindow.FloatWindowHelper;
import com.elvovel.chatroom.widget.NoScrollViewPager;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.statusbar.StatusBarHelper;
import com.elvovel.chatroom.widget.dialog.LikeDialogFragment;
import com.elvovel.chatroom.widget.dialog.ShareDialog;
import com.elvovel.chatroom.widget.popup.WalletPopupWindow;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.tbruyelle.rxpermissions2.RxPermissions;

/*
*
* 新首页个人中心页面
* */
public class newPersonageFragment extends BaseLoadingFragment {
    /**
     * Set in onCreateView by ButterKnife; the bound view fields below can be used only after that
     * bind.
     */
    Unbinder unbinder;
    @BindView(R.id.ic_userpic)
    CircleImageView icUserpic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rl_unLogin)
    RelativeLayout rlUnLogin;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.rl_my)
    LinearLayout rlMy;
    @BindView(R.id.ly_my)
    RelativeLayout lyMy;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly1)
    LinearLayout ly1;
    @BindView(R.id.ly2)
    LinearLayout ly2;
    @BindView(R.id.ly3)
    LinearLayout ly3;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.navigation_layout)
    LinearLayout navigationLayout;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.mine_wallet_img)
    ImageView mWalletImg;
    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_tag)
    ImageView mMedalImg;
    @BindView(R.id.iv_myshare)
    ImageView ivMyshare;
    @BindView(R.id.iv_pic_tag)
    ImageView ivPicTag;
    @BindView(R.id.iv_editor)
    ImageView ivEditor;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view_red)
    View viewRed;

    @BindView(R.id.coord)
    CoordinatorLayout coord;

    private final int tabFavorite = 0;
    private final int tabWorks = 1;
    private final int tabSetting = 2;
    private final int tabDynamic = 3;

    /**
     * Last user passed through bindUserInfo; stays null until a fetch succeeds.
     */
    UserInfo userInfo;

    private List<Fragment> fragments;
    /**
     * Created in initData; openScanner calls it, so initData must run before any scan click.
     */
    private RxPermissions permissions;

    @BindView(R.id.userinfo_grade_img)
    ImageView mGradeImg;
    @BindView(R.id.view_guide_modify_rl)
    RelativeLayout mNewGuideModifyRl;
    @BindView(R.id.view_guide_setting_rl)
    RelativeLayout mNewGuideSettingRl;
    @BindView(R.id.view_guide_store_rl)
    RelativeLayout mNewGuideStoreRl;
    @BindView(R.id.view_guide_share_rl)
    RelativeLayout mNewGuideShareRl;
    /**
     * Built with the no-argument constructor, so posts run on the looper of the thread that
     * creates the fragment; onStop drops pendingRunnable from it.
     */
    private Handler handler3 = new Handler();
    /**
     * Tab titles in display order: index i labels page i of pageFragments. initData fills it with
     * four entries.
     */
    private List<PayTypeEntity> payTypes = new ArrayList<>();
    private WalletPopupWindow popup;
    Runnable pendingRunnable;

    /**
     * Pages shown by the pager, added in setupViewPager; the adapter and the tab count both read
     * this list, so its order decides which title sits over which page.
     */
    ArrayList<Fragment> pageFragments = new ArrayList<>();

    public newPersonageFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onLazyLoad() {
        initPage();
    }

    /*
      页面初始化
      */
    private void initPage() {
        // setupViewPager must run before setupMagicIndicator, because the tab count is taken from
        // the pages it adds.
        loadUserInfo();
        setupViewPager();
        setupMagicIndicator();

        if (!MyApplication.isForceUpdate) {
            boolean isopen = SpUtils.getInstance().getBoolean("isopen", false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a post still queued on handler3 so it does not fire after the fragment has
        // stopped; the null check covers the case where nothing was scheduled.
        if (pendingRunnable != null) {
            handler3.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    protected void initData() {
        MobclickAgent.onEvent(activity2, "personal_init", "个人中心初始化进入");

        permissions = new RxPermissions(this);
        // loadingLayout wraps lyMy; loadUserInfo, bindUserInfo and showEmptyView switch it between
        // its loading, content and empty states.
        loadingLayout = LoadingLayout.wrap(lyMy);

        // Must stay paired with the unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);

        // Four titles for three pages: the tab strip shows min(4, 3) = 3 tabs, so the fourth title
        // gets no tab.
        payTypes.add(new PayTypeEntity("1", "收藏夹"));
        payTypes.add(new PayTypeEntity("2", "作品"));
        payTypes.add(new PayTypeEntity("3", "设置"));
        payTypes.add(new PayTypeEntity("4", "动态"));

        // Applies the logged-in or logged-out layout before any user data arrives.
        updateLoginState();

    }

    private void setupViewPager() {
        NewPersonageItemFavFragment fav = NewPersonageItemFavFragment.newInstance("");
        NewPersonageItemFragment fav2 = NewPersonageItemFragment.newInstance("");
        PersonalCenterFragment personalCenterFragment = PersonalCenterFragment.newInstance();

        pageFragments.add(fav);
        pageFragments.add(fav2);
        pageFragments.add(personalCenterFragment);
        // With three pages the limit is 3, so every page stays alive while the user moves between
        // tabs and is not rebuilt.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        // Uses the child fragment manager, so this fragment owns the pages and they are removed
        // with it.
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager()));
    }

    /*
    加载用户信息
     */
    private void loadUserInfo() {
        // When logged out nothing is fetched and the loading layout is left as it is; the
        // logged-out layout from updateLoginState covers the page.
        if (!MyApplication.isLoggedIn()) {
            return;
        }

        loadingLayout.showLoading();
        Map map = HttpParams.getRequestNetHashMap(activity2);
        // The signature is computed over the parameters from getRequestNetHashMap before signstr
        // is put in, so it does not cover itself; it then travels as one more parameter.
        String signstr = SignUtil.getInstance().sign(activity2, map);
        map.put("signstr", signstr);
        // A failed request reaches onFail, which swaps in the empty view with a retry; a
        // successful one goes on to bindUserInfo.
        new BaseTask<UserInfo>(activity2, RServices.get(activity2).getUserInfo(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        // The homepage answers the user itself; bindUserInfo takes it wrapped.
                        UserInfoEntity entity = new UserInfoEntity();
                        entity.userinfo = data;
                        bindUserInfo(entity);
                    }

                    @Override
                    public void onFail(String message) {
                        showEmptyView();
                    }
                });
    }

    private void bindUserInfo(UserInfoEntity entity) {
        // Called first so the loading spinner goes away on every path, including the null case
        // below.
        loadingLayout.showContent();
        if (entity == null || entity.userinfo == null) {
            showEmptyView();
            return;
        }
        userInfo = entity.userinfo;

        ChatRoomHelper.getInstance().showLevelIcon(activity2, mGradeImg, userInfo.userLevel);

        // Sets this user's unid as the push alias each time the profile is bound.
        JPushInterface.setAlias(activity2, userInfo.unid, null);

        // Only a non-null sextype enters this block; when it is null, the sex icon and the medal,
        // inspector and verified tags all keep whatever they showed before.
        if (userInfo.sextype != null) {
            // Any value other than female, including an empty string, gets the male icon.
            if (userInfo.sextype.equals("female")) {
                ivSex.setImageResource(R.drawable.ic_woman);
            } else {
                ivSex.setImageResource(R.drawable.ic_man);
            }

            // The medal shows when either the fresh user or the user cached in MyApplication has
            // medal 1. Writing 1 back into userInfo keeps the medal through setUserInfo at the
            // end. For example, a fresh value of 0 with a cached 1 still shows it.
            if (!"1".equals(userInfo.medal) && !"1".equals(MyApplication.getUserInfo().medal)) {
                mMedalImg.setVisibility(View.GONE);
            } else {
                userInfo.medal = "1";
                mMedalImg.setImageResource(R.mipmap.ic_tag_xsxz);
                mMedalImg.setVisibility(View.VISIBLE);
            }

            // Runs after the medal check, so an inspector always gets a visible tag with the
            // inspector image, which replaces the medal image.
            if (!TextUtils.isEmpty(userInfo.is_inspector) && userInfo.is_inspector.equals("yes")) {
                mMedalImg.setVisibility(View.VISIBLE);
                mMedalImg.setImageResource(R.mipmap.ic_tag_gl);
            }

            // An empty addv leaves the verified tag unchanged; a non-empty value decides it, with
            // 1 showing the tag and anything else hiding it.
            if (!TextUtils.isEmpty(userInfo.addv)) {
                if (userInfo.addv.equals("1")) {
                    ivPicTag.setVisibility(View.VISIBLE);
                } else {
                    ivPicTag.setVisibility(View.GONE);
                }

            }

        }

        // An empty city hides the location line so no blank label is left.
        if (TextUtils.isEmpty(userInfo.cities)) {
            tvLoc.setVisibility(View.GONE);
        } else {
            tvLoc.setVisibility(View.VISIBLE);
            tvLoc.setText(userInfo.cities);
        }

        // Without an introduction, a fixed placeholder sentence is shown.
        if (TextUtils.isEmpty(userInfo.introduces)) {
            mTvInfo.setText("这家伙太皮了， 什么都没有留下…");
        } else {
            mTvInfo.setText(userInfo.introduces);
        }

        // The last fan count seen is stored under the user's unid. A larger count now turns on the
        // red dot. For example, a stored 12 and a current 15 show the dot. A missing stored
        // value, or a folder id stored under the same key, is ignored, so the dot stays as it was.
        try {
            // Equal counts, say 15 stored and 15 now, leave the dot as it is; nothing on this path
            // hides the dot again.
            int old_fans = SpUtils.getInstance().getIntWithDefault(userInfo.unid, -1);
            if (old_fans >= 0 && old_fans < userInfo.fans) {
                viewRed.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
        }
        // Written outside the try, so the current count is saved even when the read failed, and it
        // becomes the baseline for the next bind.
        SpUtils.getInstance().putInt(userInfo.unid, userInfo.fans);

        // fans and attention go through String.valueOf; huozan is passed to setText as it is.
        tvFansNum.setText(String.valueOf(userInfo.fans));
        tvFocusNum.setText(String.valueOf(userInfo.attention));
        tvPraiseNum.setText(userInfo.huozan);
        tvUsername.setText(userInfo.nickname);
        // The id label is ID: followed by uid; a uid of 1024 gives ID:1024.
        mTvId.setText("ID:" + userInfo.uid);

        ImageLoader.loadImage(activity2, icUserpic, userInfo.headImage, R.drawable.icon_avatar_default);
        // Caches the user for the whole app; the share button and showXunZhang read this cached
        // copy, and the medal check on the next bind compares against it.
        MyApplication.setUserInfo(userInfo);
    }

    public void showEmptyView() {
        // Content is shown first, then the empty layout is set and displayed, so the retry view
        // replaces whatever the loading layout held.
        loadingLayout.showContent();
        loadingLayout.setEmptyResource(R.layout.no_data_center);
        loadingLayout.showEmpty(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
                // Retries the whole fetch; if the user has logged out in the meantime,
                // loadUserInfo returns at once and the empty view stays.
                loadUserInfo();
            }
        }, "点击刷新");
    }

    private void setupMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        // Adjust mode spreads the tabs across the full width instead of letting the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator shows one tab per payTypes entry that has a page in pageFragments.
                // Tab positions and page positions must line up by index.
                return payTypes == null ? 0 : Math.min(payTypes.size(), pageFragments.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each tab inflates its own title view; the listeners below close over that tab's
                // local tvTitle, which hides the field of the same name.
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                View v = View.inflate(activity2, R.layout.magic_title, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                // 设置导航选项卡的标题
                tvTitle.setText(payTypes.get(position).title);
                simplePagerTitleView.setContentView(v);
                simplePagerTitleView.setOnPagerTitleChangeListener(
                        new CommonPagerTitleView.OnPagerTitleChangeListener() {

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                            }

                            @Override
                            public void onSelected(int index, int totalCount) {
                                // 选中时设置导航页文字 颜色、字体加粗
                                tvTitle.setTextColor(0xff333333);
                                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tvTitle.setTextSize(16);
                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                tvTitle.setTextColor(0xff666666);
                                tvTitle.setTextSize(14);
                                // 取消选中时设置导航页面文字颜色、默认字体
                                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }

                        });

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching the page lets the bound indicator update the selection; the
                        // analytics event id then follows the tab position.
                        viewPager.setCurrentItem(position);
                        switch (position) {
                            case 0:
                                MobclickAgent.onEvent(activity2, "self_center_tab_store", getStringById(R.string.umeng_self_center_tab_store));
                                break;
                            case 1:
                                MobclickAgent.onEvent(activity2, "self_center_tab_works", getStringById(R.string.umeng_self_center_tab_works));
                                break;
                            case 2:
                                MobclickAgent.onEvent(activity2, "self_center_tab_setting", getStringById(R.string.umeng_self_center_tab_setting));
                                break;
                            case 3:
                                MobclickAgent.onEvent(activity2, "self_center_tab_dynamic", getStringById(R.string.umeng_self_center_tab_dynamic));
                                break;
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator; only the title styling above marks the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection callbacks to the strip, so page changes made
        // in code, such as those from the guide clicks, also restyle the tabs.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Serves pageFragments by position; getPageTitle reads payTypes at the same index, which works
     * because payTypes holds at least as many entries as there are pages.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {
        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return payTypes.get(position).title;
        }
    }

    public void openScanner() {
        // RxPermissions emits true once the camera permission is granted, and the QR scanner then
        // opens; a denial shows a toast instead. Errors and completion are ignored.
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            activity2.startActivity(new Intent(activity2, QrCodeActivity.class));
                        } else {
                            showToast("请确认权限通过");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @OnClick({2131296996, 2131296950, 2131296415, 2131297027, 2131297288, 2131296787, 2131297189, 2131297190,
            2131297191, 2131297395, 2131298226, 2131298228, 2131298225, 2131298227})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; most branches also log their own analytics event.
        switch (view.getId()) {
            case R.id.iv_scan:
                MobclickAgent.onEvent(activity2, "code", "二维码");
                openScanner();
                break;
            case R.id.btn_login:
                MobclickAgent.onEvent(activity2, "personal_login", "个人中心登录");
                activity2.startActivity(new Intent(activity2, LoginActivity.class));
                break;
            case R.id.iv_editor:
                MobclickAgent.onEvent(activity2, "personal_editor", "个人中心编辑资料");
                startActivity(new Intent(activity2, PersonalInfoActivity.class));
                break;
            case R.id.iv_myshare:
                MobclickAgent.onEvent(activity2, "personal_share", "个人中心分享");
                ShareDialog dialog = new ShareDialog();
                // Shares the URL of the user cached in MyApplication by bindUserInfo.
                dialog.setUrl(MyApplication.getUserInfo().sharurl);
                dialog.show(getFragmentManager(), null);
                break;

            case R.id.ly1:
                MobclickAgent.onEvent(activity2, "self_center_prise", getStringById(R.string.umeng_self_center_prise));

                // The dialog gets the name and praise count as currently shown on screen, so it
                // reflects the last bind.
                LikeDialogFragment praiseListDialog = LikeDialogFragment.newInstance(tvUsername.getText().toString(), tvPraiseNum.getText().toString());
                FragmentManager manager = getFragmentManager();

                // Skipped when the fragment has no manager; otherwise the dialog is shown with a
                // fade inside its own transaction.
                if (manager != null) {
                    FragmentTransaction fragmentTransaction =
                            manager.beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    praiseListDialog.show(fragmentTransaction, "like");
                }
                break;
            case R.id.person_center_my_room_img:
                MobclickAgent.onEvent(activity2, "chatroom_entrance", getStringById(R.string.umeng_mine_chatroom_enter));
                ChatRoomHelper.getInstance().enterMyRoom(activity2);
                break;

            // The guide overlays form a chain: showGuideIfNeeded shows the setting guide on page
            // 2, and its click shows the store guide and moves to page 0. Store leads to modify,
            // modify leads to share, and the share click hides the last one. Each step casts the
            // host to MainActivity.
            case R.id.view_guide_modify_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, true);
                mNewGuideModifyRl.setVisibility(View.GONE);
                mNewGuideShareRl.setVisibility(View.VISIBLE);
                break;
            case R.id.view_guide_setting_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, false);
                mNewGuideSettingRl.setVisibility(View.GONE);
                mNewGuideStoreRl.setVisibility(View.VISIBLE);
                // The null check keeps the page switch from running when the pager is not bound.
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.view_guide_share_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(false, false);
                mNewGuideShareRl.setVisibility(View.GONE);
                break;
            case R.id.view_guide_store_rl:
                ((MainActivity) getActivity()).setGuideViewsVisible(true, true);
                mNewGuideStoreRl.setVisibility(View.GONE);
                mNewGuideModifyRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
        更新登录状态UI
         */
    public void updateLoginState() {
        // Logged in: the background image, tab strip and toolbar image appear and the status bar's
        // dark mode is turned off. Logged out: those views are hidden, the login prompt shows, the
        // toolbar background is cleared with resource 0 and dark mode is turned on.
        if (MyApplication.isLoggedIn()) {
            ivBg.setVisibility(View.VISIBLE);
            rlUnLogin.setVisibility(View.GONE);
            navigationLayout.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.mipmap.ic_gr_top_bg);
            StatusBarHelper.setStatusBarDarkMode(activity2, false);
        } else {
            ivBg.setVisibility(View.GONE);
            rlUnLogin.setVisibility(View.VISIBLE);
            navigationLayout.setVisibility(View.GONE);
            toolbar.setBackgroundResource(0);
            StatusBarHelper.setStatusBarDarkMode(activity2, true);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        // Applies the layout first, then starts the fetch, so the header is visible when the data
        // arrives.
        updateLoginState();
        loadUserInfo();
        // The guide appears only when MainActivity reports this page as its current fragment, so a
        // login made elsewhere does not raise it off-screen.
        if ((MainActivity) getActivity() != null && ((MainActivity) getActivity()).currentFragment instanceof newPersonageFragment) {
            showGuideIfNeeded();
        }

    }

    /**
     * The floating window's switch (the settings page, PersonalCenterFragment) shows the small
     * floating icon when the app may draw over other apps, or takes the floating windows away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startWindow(StartWindowEvent event) {
        // A start request without the permission that NotificationUtil checks falls through to the
        // else branch, so the windows are removed rather than shown.
        if (event.isStart && NotificationUtil.hasPermission(activity2)) {
            FloatWindowHelper.getInstance().updateOrientation(MyApplication.appContext, getResources().getConfiguration().orientation);
        } else {
            FloatWindowHelper.getInstance().removeSmallWindow(MyApplication.appContext);
            FloatWindowHelper.getInstance().closeFloatWindow(MyApplication.appContext);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AttenChage(AttenEvent attenEvent) {
        // Reloads the whole profile, so the follow and fan counts and the red-dot check reflect
        // the change.
        loadUserInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkIsLogin(CheckLoginEvent event) {

        // Only toggles the layout; no user data is fetched here.
        updateLoginState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views of the layout returned by the base class; every bound field stays null
        // until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData, so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    File tempFile;

    /**
     * 已登录且未显示过设置引导时，显示设置引导
     */
    public void showGuideIfNeeded() {
        // The flag is written before the host check, so the guide is offered at most once while
        // the stored flag survives; a call with no host still marks it as shown.
        boolean hasLaunched = SpUtils.getInstance().getBoolean("key_new_guide_setting", false);
        if (!hasLaunched && MyApplication.isLoggedIn()) {
            SpUtils.getInstance().putBoolean("key_new_guide_setting", true);
            if ((MainActivity) getActivity() != null) {
                ((MainActivity) getActivity()).setGuideViewsVisible(true, true);
                mNewGuideSettingRl.setVisibility(View.VISIBLE);
                if (viewPager != null) {
                    // Moves to page 2, the settings page, beneath the setting guide.
                    viewPager.setCurrentItem(2);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showXunZhang(XunZhangEvent event) {
        // Visibility follows the cached user, not userInfo; the medal flag is then sent to the
        // server.
        if ("1".equals(MyApplication.getUserInfo().medal)) {
            mMedalImg.setVisibility(View.VISIBLE);
        } else {
            mMedalImg.setVisibility(View.GONE);
        }
        updateMedal();
    }

    private void updateMedal() {
        // Sends medal 1 as a profile update; on failure nothing happens and the tag set above
        // stays.
        Map map = HttpParams.getRequestNetHashMap(activity2);
        map.put("medal", "1");
        new BaseTask<String>(activity2, RServices.get(activity2).updateUserInfo(map))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onMedalUpdated(data);
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private void onMedalUpdated(String data) {
    }

    @Override
    protected int getLayoutId() {
        // Layout resource id supplied to BaseLoadingFragment for this page.
        return R.layout.frg_newpersonage;
    }

}
