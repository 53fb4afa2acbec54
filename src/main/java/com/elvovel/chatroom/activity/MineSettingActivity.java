/*
 * A settings screen for the current user. It shows certification state, cache size, a
 * chat-notification toggle and an app-version badge, and sends taps on its rows to other screens,
 * a logout request, a cache clear or an upgrade dialog. Each onResume fetches the user profile; a
 * non-null result is stored in MyApplication and initData runs again, which redraws from that
 * shared profile and repeats the version check. The version check stores a newer-version answer in
 * updateInfo, and the update row needs that before it opens the dialog. EventBus registration
 * lasts from onCreate to onDestroy, so a password-set event can refresh the password row.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;
import com.elvovel.chatroom.entity.UpdateVerInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.SetPasswordSuccessEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.CacheUtils;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.VersionUpdateUtil;
import com.elvovel.chatroom.widget.dialog.DialogHelper;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSettingActivity extends BaseActivity2{


    @BindView(R.id.fr_header)
    FrameLayout frHeader;
    @BindView(R.id.toggle_btn)
    CustomToggleButton customToggleButton;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassWord;
    @BindView(R.id.tv_pass_word)
    TextView mTvPassWord;
    @BindView(R.id.rl_certification)
    RelativeLayout mCertificationRL;
    @BindView(R.id.setting_certification_state_tv)
    TextView mCertificationTv;
    @BindView(R.id.cache_size_tv)
    TextView mCacheTv;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout mBindPhoneRl;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    /**
     * Set only by a version check that returns code 200 with a payload. A later "already up to
     * date" answer goes to the else branch and leaves the field as it was.
     */
    UpdateVerInfo updateInfo;

    @Override
    protected void setTitleText(TextView titleName, ImageView backImage, ImageView rightImage) {
        titleName.setText(getResources().getString(R.string.mine_setting));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initData() {
        // ImmersionBar is set up again on every initData() pass, including each reload after onResume.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        checkAppVersion();

        // Maps authState to a label: -1 shows "认证失败", 0 "未实名认证", 1 "待审核" and 2 "已通过". Any other
        // value keeps whatever text the view already had.
        if (mCertificationTv!=null) {
            // 实名认证
            switch (MyApplication.getUserInfo().authState) {
                case -1:
                    mCertificationTv.setText("认证失败");
                    break;

                case 0:
                    mCertificationTv.setText("未实名认证");
                    break;

                case 1:
                    mCertificationTv.setText("待审核");
                    break;

                case 2:
                    mCertificationTv.setText("已通过");
                    break;
                default:
                    break;
            }
        }

        // The certification row is only ever hidden here, never made visible again. A logged-in
        // user sees whatever visibility the layout gives it.
        if (!MyApplication.isLoggedIn()){
            if (mCertificationRL!=null){
                mCertificationRL.setVisibility(View.GONE);
            }
        }
        // The cache-size read is wrapped in try/catch, so a failure only prints a stack trace. The
        // label keeps its previous text and the rest of initData still runs.
        try {
            mCacheTv.setText(CacheUtils.getCacheSize(activityContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //消息通知开关
        if (MyApplication.getUserInfo().chatNotification == 1){
            if (customToggleButton!=null){
                customToggleButton.setOpenState();
            }
        }else {
            if (customToggleButton!=null){
                customToggleButton.setPrivateState();
            }
        }

        // The callback is attached after the initial state is drawn from chatNotification (1 gives
        // the open state, any other value the private state). It is attached again on every
        // initData pass.
        if (customToggleButton!=null){
            customToggleButton.setCallBack(isOpen -> toggleChatNotification(isOpen));
        }
    }

    /**
     * Maps the toggle's isOpen to the server's state value: false sends 1 with the toast "打开", and
     * true sends 0 with "关闭". The toast appears at once, before the request returns. The stored
     * user info is not changed here; the next onResume profile load brings it up to date.
     */
    private void toggleChatNotification(boolean isOpen) {
        if (!isOpen) {
            updateChatNotification(1);
            ToastUtils.showMessage(this, "打开");
        } else {
            updateChatNotification(0);
            ToastUtils.showMessage(this, "关闭");
        }
    }

    /**
     * 消息免打扰开关请求
     */
    private void updateChatNotification(int cancel) {
        // "state" is put into the map before signing so the signature covers it. "signstr" is
        // added only after it has been computed from the other entries.
        Map map = HttpParams.getRequestNetArrayMap(MineSettingActivity.this);
        map.put("state", String.valueOf(cancel));
        String signstr = SignUtil.getInstance().generateSign(activityContext, map);
        map.put("signstr", signstr);
        // Success is silent because handleChatNotificationResponse is empty. On failure,
        // showErrorToast shows the error message.
        new BaseTask<BaseEntity>(MineSettingActivity.this, RServices.get(MineSettingActivity.this).setChatNotification(map)).handleErrorResponse(new BaseTask.ResponseErrorListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleChatNotificationResponse(result);
            }

            @Override
            public void onFail(String errMsg) {
                showErrorToast(errMsg);
            }

            public void handleChatNotificationResponse(BaseEntity object) {

            }
        });
    }

    /**
     * The profile reloads on every return to this screen, for example after the password,
     * bind-phone or certification screens. The labels then reflect any changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * 请求加载用户信息
     */
    private void loadUserInfo() {
        // Sends the base hash-map params plus uid. The signature is computed over both and then
        // added as "signstr".
        Map map = HttpParams.getRequestNetHashMap(activityContext);
        map.put("uid", MyApplication.getUserId());
        map.put("signstr", SignUtil.getInstance().generateSign(activityContext, map));

        new BaseTask<UserInfo>(activityContext, RServices.get(activityContext).getUserInfoMine(map)).handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                handleUserInfo(result);
            }

            // A failed load is ignored, and the screen keeps what the previous initData pass drew.
            @Override
            public void onFail(String errMsg) {

            }

            public void handleUserInfo(UserInfo data) {
                if (data != null) {
                    MyApplication.setUserInfo(data);
                    // Rerunning initData redraws every profile-based label. It also sends another
                    // checkAppVersion request, so each successful profile load causes one more
                    // version check.
                    initData();
                }
            }
        });
    }

    /**
     * 检查App更新
     */
    private void checkAppVersion() {
        // Built as a fresh sorted TreeMap rather than from HttpParams. Only osType and vcode (the
        // running version code) are sent and signed, plus the resulting signstr.
        Map<String, String> map = new TreeMap<>();
        map.put("osType", "2");
        map.put("vcode", String.valueOf(MyApplication.getInstance().getVersionCode()));
        String signstr = SignUtil.getInstance().generateSign(activityContext, map);
        map.put("signstr", signstr);
        new BaseTask<UpdateVerInfo>(activityContext, RServices.get(activityContext).getUpdateInfo(map)).handleNoBaseResponse(new BaseTask.ResponseListener<UpdateVerInfo>() {
            @Override
            public void onSuccess(UpdateVerInfo result) {
                handleUpdateInfo(result);
            }

            public void handleUpdateInfo(UpdateVerInfo data) {
                // All three conditions must hold to show the red "NEW" badge. For example, code
                // 200 with a null getData() falls into the else branch and shows "已是最新版".
                if (data != null && data.getData() != null && data.getCode() == 200) {
                    // 弹红点
                    tvVersion.setText("NEW");
                    tvVersion.setVisibility(View.VISIBLE);
                    tvVersion.setTextColor(activityContext.getResources().getColor(R.color.white));
                    tvVersion.setBackground(getResources().getDrawable(R.drawable.shape_red_ora_bg));
                    updateInfo = data;
                } else {
                    tvVersion.setVisibility(View.VISIBLE);
                    tvVersion.setText("已是最新版");
                    tvVersion.setTextColor(activityContext.getResources().getColor(R.color.color_999));
                    tvVersion.setBackgroundColor(activityContext.getResources().getColor(R.color.trans));
                }
            }

            @Override
            public void onFail() {
                // Hiding the badge also blocks the update row, because onViewClicked opens the
                // dialog only while tvVersion is visible.
                tvVersion.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(UpdateVerInfo updateVerInfo) {
        // getData() is not null-checked here. Values passed in from onViewClicked come from
        // updateInfo, which is stored only when getData() was non-null.
        if (updateVerInfo != null) {
            // 选择是否强制更新
            MyApplication.getInstance().isLoggedInFlag = 1 == updateVerInfo.getData().getIsForced();
            VersionUpdateUtil.showVersionUpdate(this, "新版本升级", "" + updateVerInfo.getData().getContent(), "", updateVerInfo.getData().getPath(), updateVerInfo.getData().getIsForced());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so setPasswordSuccess receives events only
        // between these two callbacks.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Handles all thirteen clickable rows. Most rows first drop fast repeat taps with ClickUtil
     * and then require LoginChecker2.checkLogin. The password and bind-phone rows instead return
     * silently when logged out. The new-task and logout rows have no gate.
     */
    @OnClick({R.id.rl_bind_phone, R.id.rl_password,R.id.rl_update, R.id.rl_account_info_setting, R.id.rl_about, R.id.rl_use_way, R.id.rl_new_task, R.id.rl_logout, R.id.rl_clean_cache, R.id.black_rl, R.id.rl_certification, R.id.rl_young_mode, R.id.rl_unsubscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_info_setting: // 账户信息
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        startActivity(new Intent(activityContext, MineSettingUserInfoActivity.class));
                    }
                }
                break;
            case R.id.rl_password: //密码设置
                if (!MyApplication.isLoggedIn()) {
                    return;
                }
                startActivity(new Intent(activityContext, EditPassWordActivity.class));
                break;
            case R.id.rl_bind_phone: //绑定电话
                if (!MyApplication.isLoggedIn()) {
                    return;
                }
                startActivity(new Intent(activityContext, BindMobileActivity.class));
                break;
            case R.id.rl_use_way: // 使用攻略
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        activityContext.startActivity(new Intent(activityContext, StrategyActivity.class));
                    }
                }
                break;
            case R.id.rl_new_task: // 新手任务
                startActivity(new Intent(activityContext, AchievementTask.class));
                break;
            case R.id.rl_about: // 关于我们
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        Intent aboutIntent = new Intent(activityContext, WebViewActivity.class);
                        aboutIntent.putExtra("webUrl", "https://h5.app.example:9445//aboutUs.html");
                        startActivity(aboutIntent);
                    }
                }
                break;
            case R.id.rl_logout: // 退出登录
                // logout() runs only when the confirm button is pressed; cancelling does nothing.
                DialogHelper.showTwoButtonDialog((Activity) activityContext, "确定退出登录吗？", "取消", "确定", "提示", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                break;
            case R.id.rl_clean_cache: // 清理缓存
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        DialogHelper.showTwoButtonDialog((Activity) activityContext, "确定要清理所有缓存数据?", "取消", "确定", "提示", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                CacheUtils.clearCache(activityContext);
                                // The label is set straight to "0MB" after clearing instead of
                                // reading the size again through CacheUtils.
                                mCacheTv.setText("0MB");
                            }
                        });
                    }
                }
                break;
            case R.id.black_rl: // 黑名单
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        startActivity(new Intent(activityContext, BlackListActivity.class));
                    }
                }
                break;
            case R.id.rl_certification: // 实名认证
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        // A pending (1) or approved (2) certification ends the tap with no
                        // feedback. States -1, 0 and any other value open the agreement screen.
                        if (MyApplication.getUserInfo().authState == 1 || MyApplication.getUserInfo().authState == 2) {
                            return;
                        }
                        startActivity(new Intent(activityContext, ManualRealNameAgreementActivity.class));
                    }
                }
                break;
            case R.id.rl_unsubscribe:
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        startActivity(new Intent(activityContext, UnsubscribeActivity.class));
                    }
                }
                break;
            case R.id.rl_young_mode:
                if (!ClickUtil.isFastClick()) {
                    if (LoginChecker2.checkLogin(activityContext)) {
                        startActivity(new Intent(activityContext, YoungModelActivity.class));
                    }
                }
                break;
            case R.id.rl_update: {
                // Both checks are needed: updateInfo is set only by a check that found a newer
                // version, and the badge is hidden when the check fails.
                if (updateInfo != null) {
                    if (tvVersion.getVisibility() == View.VISIBLE) {
                        showUpdateDialog(updateInfo);
                    }
                }
                break;
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Sends the base array-map params plus userId, signed like the other requests.
        Map map = HttpParams.getRequestNetArrayMap(activityContext);
        map.put("userId", MyApplication.getUserId());

        String signstr = SignUtil.getInstance().generateSign(activityContext, map);
        map.put("signstr", signstr);

        // The loading dialog is dismissed on both the success path and the failure path.
        showLoadingDialog();
        new BaseTask<String>(activityContext, RServices.get(activityContext).onLoginOut(map)).handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {

            @Override
            public void onSuccess(String result) {
                handleLogoutResponse(result);
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoadingDialog();
                showErrorToast(errMsg);
            }

            // On success the steps run in this order: dismiss the loading dialog, log out of the
            // chat rooms, set result code 300, open the login screen, close MainActivity, then
            // finish this screen. The response body itself is not inspected.
            public void handleLogoutResponse(String data) {
                dismissLoadingDialog();

                ChatRoomHelper.getInstance().logoutAll();

                // Code 300 reaches only a caller that started this activity for a result.
                setResult(300);
                startActivity(new Intent(activityContext, LoginActivity.class));
                MainActivity.finishMainActivity();
                finish();
            }
        });
    }

    /**
     * When logged in, the row is shown and its label depends on hasPwd. "yes".equals also treats a
     * null hasPwd as "no password", which gives "设置密码". When logged out, the row is hidden.
     */
    private void refreshPasswordItem() {
        // 设置密码
        if (MyApplication.isLoggedIn()) {
            if (mRlPassWord!=null) {
                mRlPassWord.setVisibility(View.VISIBLE);
                if ("yes".equals(MyApplication.getUserInfo().hasPwd)){
                    mTvPassWord.setText(getResources().getString(R.string.modification_password));
                }else {
                    mTvPassWord.setText("设置密码");
                }
            }
        } else {
            if (mRlPassWord!=null) {
                mRlPassWord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordSuccess(SetPasswordSuccessEvent event) {
        refreshPasswordItem();
    }

}
