/*
 * Lets a user sign in with a phone number and password, or through WeChat or QQ authorization. On
 * success it stores the session and opens the main screen. Tapping submit runs the checks in
 * loginWithPassword, posts a signed request and handles the reply through a BaseTask listener. The
 * social paths start with UMShareAPI.getPlatformInfo, whose authListener callback passes the
 * returned profile map to loginWithWechat or loginWithQq. Every path that gets a reply ends in
 * onLoginSuccess, which fills MyApplication with the user id, tokens and a UserInfo, sets a push
 * alias, posts LoginSuccessEvent and finishes. The share SDK is fed this activity's
 * onActivityResult and onSaveInstanceState and is released in onDestroy.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.entity.LoginResponse;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChannelUtils;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Extends BaseActivity, which supplies the context and activity references, the toast helpers and
 * the loading dialog used throughout.
 */
public class LoginPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_other_way)
    TextView titlerightTv;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    private TextView titleView;
    private TextView subtitleView;
    @BindView(R.id.sms_login_tv)
    TextView sms_login_tv;
    @BindView(R.id.tv_service_agreement)
    TextView personXieyi;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        // ImmersionBar is called before ButterKnife binds the views; keep that order.
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Turns on the share config's auth-on-get-user-info option before any WeChat or QQ tap calls
     * getPlatformInfo. It then keeps the submit button's background in step with whether both
     * fields hold text.
     */
    private void setupViews() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(LoginPasswordActivity.this).setShareConfig(config);

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Checks the untrimmed text, so a phone field of only spaces counts as filled
                // here, although loginWithPassword rejects it after trim. Only edits to the
                // password field run this check.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn));
                } else {
                    tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn_go));
                }
                // The text stays white whichever background was chosen.
                tvSubmit.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Trims both inputs and stops with a toast before any request when either ends up empty. For
     * example, a password of "  " becomes "" and is rejected.
     */
    private void loginWithPassword() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }
        if (password.length() == 0) {
            showErrorToast("密码不能为空！");
            return;
        }
        // Starts from the shared request map and adds the credentials and a fixed loginChannel of
        // "4". The signature is computed over the map as it stands at that point, so any entry
        // added after signstr would not be covered by it.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(LoginPasswordActivity.this);
        params.put("mobile", phone);
        params.put("password", password);
        params.put("loginChannel", "4");
        params.put("signstr", SignUtil.getInstance().sign(context, params));

        // The dialog opened here is closed in both onSuccess and onFail, so every reply ends it.
        showLoadingDialog();
        final BaseTask<LoginResponse> baseTask = new BaseTask<>(this, RServices.get(this).postLogin(params));
        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                handleLoginResponse(response);
            }

            public void handleLoginResponse(LoginResponse response) {
                dismissLoadingDialog();
                // Saves the trimmed phone under LOG_ID before onLoginSuccess runs. The save
                // happens even for a null response, which onLoginSuccess then ignores while the
                // activity stays open.
                SpUtils.getInstance().putString("LOG_ID", phone);
                onLoginSuccess(response);
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoadingDialog();
                showErrorToast(errMsg);
            }
        });

    }

    /**
     * A null response returns at once, with no result, toast or navigation. Otherwise it sets
     * result code 200, stores the id and tokens in MyApplication and builds a UserInfo from the
     * response.
     */
    private void onLoginSuccess(LoginResponse response) {
        if (response == null) return;
        setResult(200);
        MobclickAgent.onEvent(context, "登陆");
        showToast("登录成功");
        // Appending "" gives the id's string form; an id of 42 is stored as "42".
        MyApplication.setUserId(response.getId() + "");
        MyApplication.setApiToken(response.getLoginToken());
        MyApplication.saveYunxinToken(response.getYunxinToken());
        UserInfo userInfo = new UserInfo();
        userInfo.nickname = response.getNickname();
        // phone and mobile both take getMobile(), so the two fields always match after a login.
        userInfo.phone = response.getMobile();
        userInfo.mobile = response.getMobile();
        userInfo.headImage = response.getHeadimage();
        userInfo.sex = response.sex;
        userInfo.yunxin_token = response.getYunxinToken();
        userInfo.userLevel = response.getLevel();
        userInfo.age = response.age;
        userInfo.birthday = response.birthday;
        userInfo.starSign = response.starSign;

        MyApplication.setUserInfo(userInfo);
        // The push alias uses getNuid(), not the getId() value stored as the user id above.
        JPushInterface.setAlias(context, response.getNuid() + "", null);
        MyApplication.isTestMode = true;
        // Subscribers get the event after the user info and tokens are in place, so they can read
        // them.
        EventBus.getDefault().post(new LoginSuccessEvent());

        //会话登录
        ChatRoomHelper.getInstance().loginNimWithSession(true);
        // MainActivity is started and the agreement flag set to 1 before finish(). After this the
        // login screen no longer stays on the back stack.
        startActivity(new Intent(this, MainActivity.class));
        SpUtils.getInstance().putInt("login_private_agreetment", 1);
        finish();
    }

    /**
     * Shared callback for both social logins; the platform argument decides which server login
     * runs. onDestroy sets it to null.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A completed authorization from any other platform is ignored.
            if (platform == SHARE_MEDIA.QQ) {
                loginWithQq(data);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginWithWechat(data);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Every QQ or WeChat auth error shows the matching "not installed" message, whatever t
            // holds.
            if (platform == SHARE_MEDIA.QQ) {
                showErrorToast("qq未安装");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                showErrorToast("微信未安装");
            }

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showStatusMessage(context, "取消了");
        }
    };

    /**
     * Renames the SDK's profile keys to the server's; for example, profile_image_url goes up as
     * imgphotoimgurl. It adds the push registration id. Unlike the password path it shows no
     * loading dialog and adds no signstr.
     */
    private void loginWithWechat(Map<String, String> data) {
        String unionid = data.get("unionid");
        String nickname = data.get("name");
        String sex = data.get("gender");
        String headimgurl = data.get("profile_image_url");
        Map<String, String> params = HttpParams.getRequestNetArrayMap(LoginPasswordActivity.this);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("imgphotoimgurl", headimgurl);
        params.put("registration_id", JPushInterface.getRegistrationID(context));

        BaseTask<LoginResponse> baseTask = new BaseTask<>(this, RServices.get(this).postWXLogin(params));
        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                handleLoginResponse(response);
            }

            public void handleLoginResponse(LoginResponse response) {
                onLoginSuccess(response);
            }

            @Override
            public void onFail(String errMsg) {
                showErrorToast(errMsg);
            }
        });
    }

    /**
     * Sends the QQ openid and access_token along with the profile; profile_image_url goes up as
     * figureurl_2, and the push registration id is added as well.
     */
    private void loginWithQq(Map<String, String> data) {

        String openid = data.get("openid");
        String access_token = data.get("access_token");
        String nickname = data.get("name");
        String headimgurl = data.get("profile_image_url");
        String gender = data.get("gender");
        Map<String, String> params = HttpParams.getRequestNetArrayMap(LoginPasswordActivity.this);
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("nickname", nickname);
        params.put("figureurl_2", headimgurl);
        params.put("gender", gender);
        params.put("registration_id", JPushInterface.getRegistrationID(context));

        BaseTask<LoginResponse> baseTask = new BaseTask<>(this, RServices.get(this).postQQLogin(params));

        baseTask.handleErrorResponse(new BaseTask.ResponseErrorListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                handleLoginResponse(response);
            }

            public void handleLoginResponse(LoginResponse response) {
                onLoginSuccess(response);
            }

            @Override
            public void onFail(String errMsg) {
                showErrorToast(errMsg);
            }
        });
    }

    /**
     * Forwards results so the share SDK receives the outcome of the WeChat or QQ authorization
     * screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authListener = null;
        // Releases the share SDK's hold on this activity once it is gone.
        UMShareAPI.get(context).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its state along with this activity's state.
        UMShareAPI.get(context).onSaveInstanceState(outState);
    }

    /**
     * Single entry point for every click wired by the view binding.
     */
    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.sms_login_tv, R.id.tv_submit, R.id.tv_forget_password, R.id.tv_privacy_agreement, R.id.tv_service_agreement})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_wechat:
                // The WeChat and QQ taps only start authorization; the server login follows in
                // authListener.onComplete.
                UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_qq:
                UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.sms_login_tv://跳转短信登录，并关闭当前界面
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_forget_password://跳转忘记密码
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_privacy_agreement://跳转隐私协议
                intent = new Intent(context, WebViewActivity.class);
                // The app's channel is added as a query parameter, so the page can vary by
                // distribution channel.
                intent.putExtra("webUrl", "https://h5.app.example:9445//private_agreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext));
                startActivity(intent);
                break;
            case R.id.tv_service_agreement:
                intent = new Intent(context, WebViewActivity.class);
                // Same page pattern as the privacy link, with the service agreement instead.
                intent.putExtra("webUrl", "https://h5.app.example:9445//service_agreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext));
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // Validation and the request both happen in loginWithPassword; an empty field ends
                // there with a toast.
                loginWithPassword();

                break;
            default:
                break;
        }
    }

    /**
     * Back always opens LoginActivity and closes this screen rather than returning to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
}
