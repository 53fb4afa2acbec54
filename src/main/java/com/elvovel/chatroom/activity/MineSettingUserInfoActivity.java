/*
 * Account-settings screen that shows and changes the user's password entry, WeChat link, phone
 * link and account deletion. Every row reads the shared UserInfo from MyApplication; bind, unbind
 * and delete requests send a signed parameter map through BaseTask, and their success handlers
 * write changes back with MyApplication.setUserInfo so the rows and the stored profile agree.
 * WeChat linking is a two-step flow: authListener receives the authorization result, then
 * bindWeChat2 sends the open id to the server. Two methods annotated as EventBus main-thread
 * subscribers update the password and phone rows when those events arrive.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import com.elvovel.chatroom.entity.FinishRoomEvent;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.BindEvent;
import com.elvovel.chatroom.entity.event.SetPasswordSuccessEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.OneButtonDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.elvovel.chatroom.widget.dialog.UserInfoExitDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSettingUserInfoActivity extends BaseActivity2 {

    @BindView(R.id.tv_pass_word)
    TextView mTvPassWord;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassWord;
    @BindView(R.id.tv_weixin_type)
    TextView tvWeChatType;
    @BindView(R.id.tv_phone_type)
    TextView tvPhoneType;
    @BindView(R.id.fr_header)
    FrameLayout frHeader;

    @Override
    protected void setTitle(TextView title, ImageView ivLeft, ImageView ivRight) {
        title.setText(getResources().getString(R.string.account_info_setting));
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        frHeader.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting_userinfo;
    }


    @OnClick({R.id.rl_password, R.id.rl_weixin, R.id.rl_unsubscribe,R.id.rl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_password:
                // Logged-out path: the handler stops before opening the password editor only when
                // the click is not a fast repeat and LoginChecker2.check returns true.
                if (!MyApplication.isLoggedIn()) {
                    if (!ClickUtil.isFastClick() && LoginChecker2.check(appContext)) {
                        return;
                    }
                }
                Intent intent = new Intent(appContext, EditPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_weixin:
                // A non-empty weChatOpenId means WeChat is linked. Unlinking is allowed only once
                // a phone is bound (bindPhone other than 0); otherwise a hint dialog is shown
                // instead.
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().weChatOpenId)) {
                    if (MyApplication.getUserInfo().bindPhone == 0) {
                        showBindPhoneHint();
                    } else {
                        showUnbindDialog();
                    }
                } else {
                    // Not linked yet: start WeChat authorization. The result comes back through
                    // authListener, which calls bindWeChat2 with the returned open id.
                    UMShareAPI.get(appContext).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.rl_unsubscribe:
                // Unlike the password row, this check runs whether or not the user is logged in.
                // Only the left (confirm) button deletes the account; both buttons close the
                // dialog.
                if (!ClickUtil.isFastClick()&&LoginChecker2.check(appContext)) {
                    final UserInfoExitDialog exitDialog = new UserInfoExitDialog();
                    exitDialog.setLeftText("确定注销");
                    exitDialog.setRightText("再想想");
                    exitDialog.setContent("慎重！！！确定要注销账号吗？注销账号将会清空你的钱包余额和等级！");
                    exitDialog.show(getSupportFragmentManager(),null);
                    exitDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAccount();
                            exitDialog.dismiss();

                        }
                    });
                    exitDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.rl_phone:
                // bindPhone == 1 means a phone is already bound, so only a toast is shown. After a
                // phone is bound, bindEvent updates the row when a BindEvent arrives.
                if (MyApplication.getUserInfo().bindPhone == 1) {
                    ToastUtils.showMessage(this,"已经绑定手机号");
                } else {
                    Intent intentBindPhone = new Intent(this,BindPhoneActivity.class);
                    startActivity(intentBindPhone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The phone row shows the stored mobile number when bindPhone == 1. The WeChat row shows the
     * profile nickname when the open id is neither null nor empty, and the unbound text otherwise.
     */
    private void refreshBindStatus() {
        if (MyApplication.getUserInfo().bindPhone == 1) {
            tvPhoneType.setText(MyApplication.getUserInfo().mobile);
        } else {
            tvPhoneType.setText("未绑定");
        }
        if (MyApplication.getUserInfo().weChatOpenId == null || MyApplication.getUserInfo().weChatOpenId.equals("")) {
            tvWeChatType.setText("未绑定");
        } else {
            tvWeChatType.setText(MyApplication.getUserInfo().nickname);
        }
    }
    /**
     * Deletes the account on the server and, on success, leaves every chat room and returns to
     * login.
     */
    public void deleteAccount(){
        Map<String, String> params = HttpParams.getRequestNetArrayMap(appContext);
        params.put("id", MyApplication.getUserId());
        // The signature is computed from the map's contents at this point, so signstr goes in
        // after every other parameter.
        params.put("signstr", SignUtil.getInstance().getSign(appContext, params));
        new BaseTask<String>(appContext, RServices.get(appContext).deleteUser(params)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object o) {
                handleDeleteSuccess((String) o);
            }

            public void handleDeleteSuccess(String o) {
                showToast("注销成功!");
                // Posts FinishRoomEvent and logs out of all chat rooms before this screen finishes
                // and the login screen opens.
                EventBus.getDefault().post(new FinishRoomEvent());
                ChatRoomHelper.getInstance().logoutAll();
                finish();
                startActivity(new Intent(appContext, LoginActivity.class));
            }
            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }
        });
    }
    /**
     * In this class it runs only from setPasswordSuccess. Logged in: the row is shown, labelled
     * "modify" when hasPwd equals "yes" and "set password" otherwise. Logged out: the row is
     * hidden.
     */
    private void refreshPasswordItem() {
        if (MyApplication.isLoggedIn()) {
            // mRlPassWord is null when the views are not bound, and an event may arrive at such a
            // time.
            if (mRlPassWord != null) {
                mRlPassWord.setVisibility(View.VISIBLE);
                if ("yes".equals(MyApplication.getUserInfo().hasPwd)) {
                    mTvPassWord.setText(getResources().getString(R.string.modification_password));
                } else {
                    mTvPassWord.setText("设置密码");
                }
            }
        } else {
            if (mRlPassWord != null) {
                mRlPassWord.setVisibility(View.GONE);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordSuccess(SetPasswordSuccessEvent event) {
        refreshPasswordItem();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before refreshBindStatus, which writes to tvPhoneType and
        // tvWeChatType; those fields are null until binding.
        super.onCreate(savedInstanceState);
        bindViews(this);
        refreshBindStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindViews(this);
    }

    /**
     * Receives the outcome of the WeChat authorization started from the WeChat row.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a WeChat result with a non-empty "openid" entry leads to a bind request;
            // otherwise nothing happens.
            if (platform == SHARE_MEDIA.WEIXIN) {
                String openId = data.get("openid");
                if (!TextUtils.isEmpty(openId)) {
                    bindWeChat2(openId);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Any error is reported as the app not being installed, whatever its cause.
            if (platform == SHARE_MEDIA.QQ) {
                showErrorToast("qq未安装");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                showErrorToast("微信未安装");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showStatusMessage(appContext, "取消了");
        }

    };

    /**
     * Server-side unlink keyed by the user's unid, whereas deleteAccount sends getUserId. On
     * success the stored open id becomes "", which refreshBindStatus and the WeChat row treat as
     * unbound.
     */
    private void unbindWeChat2() {
        Map<String, String> extraMap = HttpParams.getRequestNetArrayMap(this);
        extraMap.put("userId", MyApplication.getUserUnid());
        String sign2 = SignUtil.getInstance().getSign(appContext, extraMap);
        extraMap.put("signstr", sign2);
        new BaseTask<UserInfo>(MineSettingUserInfoActivity.this, RServices.get(MineSettingUserInfoActivity.this).unbindWeChat(extraMap)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object o) {
                handleUnbindSuccess((UserInfo) o);
            }

            public void handleUnbindSuccess(UserInfo o) {
                ToastUtils.showMessage(MineSettingUserInfoActivity.this, "取消微信绑定");
                tvWeChatType.setText("未绑定");
                UserInfo userTemp = MyApplication.getUserInfo();
                userTemp.weChatOpenId = "";
                MyApplication.setUserInfo(userTemp);
            }
            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }
        });
    }

    private void bindWeChat2(final String openId) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(MineSettingUserInfoActivity.this);
        params.put("uniqueId", openId);
        // Platform code "1" selects WeChat, per the inline comment.
        params.put("platform", "1");//1 微信
        String signStr = SignUtil.getInstance().getSign(appContext, params);
        params.put("signstr", signStr);
        new BaseTask<UserInfo>(MineSettingUserInfoActivity.this, RServices.get(MineSettingUserInfoActivity.this).bindWeChat(params)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onSuccess(Object o) {
                handleBindSuccess((UserInfo) o);
            }

            public void handleBindSuccess(UserInfo o) {
                ToastUtils.showMessage(MineSettingUserInfoActivity.this, "微信绑定成功");
                // The row shows the profile nickname, and the captured openId is saved so the next
                // tap on the WeChat row offers to unlink.
                tvWeChatType.setText(MyApplication.getUserInfo().nickname);
                UserInfo userTemp = MyApplication.getUserInfo();
                userTemp.weChatOpenId = openId;
                MyApplication.setUserInfo(userTemp);
            }
            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }
        });
    }
    /**
     * Only the left button sends the unlink request; the right listener does nothing.
     */
    private void showUnbindDialog() {
        final TwoButtonDialog unbindDialog = new TwoButtonDialog();
        unbindDialog.setRightText("取消");
        unbindDialog.setLeftText("确认解绑");
        unbindDialog.setContent("需要解绑微信么？解绑后仍然可以通过此页面进行绑定");
        unbindDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWeChat2();
            }
        });
        unbindDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        unbindDialog.show(getSupportFragmentManager(), null);
    }
    private void showBindPhoneHint() {
        final OneButtonDialog bindPhoneHintDialog = new OneButtonDialog();
        bindPhoneHintDialog.setConfirmText("知道了");
        bindPhoneHintDialog.setContent("先绑定手机才能解绑微信哦");
        bindPhoneHintDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneHintDialog.dismiss();
            }
        });
        bindPhoneHintDialog.show(getSupportFragmentManager(), null);
    }
    /**
     * Marks the phone as bound in the stored profile, so a later tap on the phone row only shows a
     * toast and WeChat unlinking is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(BindEvent bindEvent) {
        UserInfo userTemp = MyApplication.getUserInfo();
        userTemp.bindPhone = 1;
        userTemp.mobile = bindEvent.getPhone();
        MyApplication.setUserInfo(userTemp);
        tvPhoneType.setText(bindEvent.getPhone());
    }

}
