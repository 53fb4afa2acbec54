/*
 * Shows a login screen where the user signs in with a phone number and an SMS verification code,
 * or through WeChat or QQ authorization via the Umeng social SDK. Text watchers and focus
 * listeners keep the clear icons and button colours in step with the input fields. Requesting a
 * code checks the number, locks the resend button for a 60-second countdown and posts a signed
 * request. Successful code, WeChat and QQ logins each pass a LoginResponse to onLoginSuccess,
 * which stores ids, tokens and profile in MyApplication and then routes by skipUrl. The activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and forwards activity results and
 * saved state to UMShareAPI.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.elvovel.chatroom.entity.ThirdStates;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.ThirdLoginEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ChannelUtils;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotated view fields below are filled in when ButterKnife.bind runs in onCreate, so nothing
 * may read them before that call.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.get_ver_tv)
    TextView getVerTv;
    @BindView(R.id.et_verfi)
    EditText etVerfi;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_service_agreement)
    TextView personXieyi;
    @BindView(R.id.iv_num_cancle)
    ImageView ivNumCancel;
    @BindView(R.id.iv_code_cancel)
    ImageView ivCodeCancel;

    /**
     * Length at which the code field counts as complete; it only switches the submit button's
     * background and is not checked by login().
     */
    private int codeLength = 6;

    /**
     * Receives Umeng authorization results for both platforms; it is handed to getPlatformInfo in
     * onViewClicked and set to null in onDestroy.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // QQ data goes straight to the QQ login endpoint, while WeChat data first goes through
            // the server's phone-binding check in loginByThirdParty.
            if (platform == SHARE_MEDIA.QQ) {
                loginWithQQ(data);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginByThirdParty(data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The not-installed message is chosen only by platform, whatever the throwable says;
            // an error from any other platform shows nothing.
            if (platform == SHARE_MEDIA.QQ) {
                showErrorToast("qq未安装");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                showErrorToast("微信未安装");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showStatusMessage(context, "取消了");
        }
    };

    /**
     * Counts down 60 seconds in one-second ticks; it is created with the activity but only started
     * from startCountDown, after the views are bound.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms remaining shows as "59s".
            getVerTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that startCountDown disabled, so a new code can be requested
            // only after the full minute.
            getVerTv.setEnabled(true);
            getVerTv.setTextColor(getResources().getColor(R.color.main_color));
            getVerTv.setText("重新发送");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: bind looks up views in the layout set just above, and initListeners
        // uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; needed for thirdLoginEvent to be delivered.
        EventBus.getDefault().register(this);
        initListeners();
    }

    private void initListeners() {
        // Applied to the shared UMShareAPI instance before any getPlatformInfo call, asking the
        // SDK to authorize when it fetches the user's info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        ivCodeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the code field's text watcher, which hides this
                // icon too.
                etVerfi.setText("");
                ivCodeCancel.setVisibility(View.GONE);
            }
        });
        ivNumCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                ivNumCancel.setVisibility(View.GONE);
            }
        });
        etVerfi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows while the field has any text, e.g. after one typed digit,
                // and hides again once it is emptied.
                ivCodeCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Only an exact length of 6 gives the highlighted background: 5 characters keep
                // the plain one, 6 switch to highlighted, and any other length switches back.
                if (s.length() == codeLength) {
                    //有变化的背景
                    tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn_go));
                } else {
                    //原背景
                    tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn));
                }
                // The text colour is white in both branches; only the background tells whether the
                // code is complete.
                tvSubmit.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNumCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Exactly 11 characters colours the get-code button with the main colour; this is
                // only visual, since requestVerifyCode does its own length checks.
                if (s.length() == 11) {
                    //有变化的
                    getVerTv.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    //原来的
                    getVerTv.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hides a field's clear icon when it loses focus, so only the focused field can show one.
        etPhone.setOnFocusChangeListener((View v, boolean hasFocus) -> updatePhoneClearVisibility(v, hasFocus));
        etVerfi.setOnFocusChangeListener((View v, boolean hasFocus) -> updateCodeClearVisibility(v, hasFocus));
    }

    //手机号光标
    private void updatePhoneClearVisibility(View v, boolean hasFocus) {
        // On gaining focus the icon follows the current text (shown when non-empty); on losing
        // focus it is always hidden.
        if (hasFocus) {
            // 拿到Edittext输入框的内容
            String phone = etPhone.getText().toString();
            if (phone.length() > 0) {
                ivNumCancel.setVisibility(View.VISIBLE);
            } else {
                ivNumCancel.setVisibility(View.GONE);
            }
        } else {
            ivNumCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 验证码光标
     */
    private void updateCodeClearVisibility(View v, boolean hasFocus) {
        // Same rule as the phone field, applied to the verification code field and its clear icon.
        if (hasFocus) {
            // 拿到Edittext输入框的内容
            String phone = etVerfi.getText().toString();
            if (phone.length() > 0) {
                ivCodeCancel.setVisibility(View.VISIBLE);
            } else {
                ivCodeCancel.setVisibility(View.GONE);
            }
        } else {
            ivCodeCancel.setVisibility(View.GONE);
        }
    }

    private void startCountDown() {
        // A disabled view receives no clicks, so further taps are ignored until the countdown's
        // onFinish enables it again.
        getVerTv.setEnabled(false);
        countDownTimer.start();
    }

    private void requestVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        // An empty number and a short one give different messages; e.g. "13800" has 5 characters
        // and is rejected, while anything of 11 or more characters passes.
        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }
        if (phone.length() < 11) {
            showErrorToast("电话号码不能少于11位！");
            return;
        }
        // The countdown starts before the request is sent, so the button stays locked for the full
        // minute even when sending fails.
        startCountDown();
        // A TreeMap keeps the keys sorted; the signature is computed from the map before signstr
        // itself is added.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", phone);
        String sign = SignUtil.getInstance().sign(context, params);
        params.put("signstr", sign);
        showLoadingDialog();
        new BaseTask<>(this, RServices.get(this).postSmssend(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity bean) {
                        if (bean == null) return;
                        dismissLoadingDialog();
                        if (bean.isSuccess()) {
                            showToast("发送验证码成功！");
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                        // Restores the main colour once the server has answered, whether or not
                        // the code was sent.
                        getVerTv.setTextColor(context.getResources().getColor(R.color.main_color));
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoadingDialog();
                        showErrorToast(error);
                    }
                });
    }

    /**
     * 验证码登录
     */
    private void login() {
        final String phone = etPhone.getText().toString().trim();
        String codePsd = etVerfi.getText().toString().trim();
        // Reads the raw, untrimmed text, so a field holding only spaces passes this check and is
        // caught by the trimmed check below.
        if (etVerfi.getText().toString().equals("")) {
            showErrorToast("验证码不能为空！");
            return;
        }
        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }
        if (codePsd.length() == 0) {
            showErrorToast("密码不能为空！");
            return;
        }

        // Starts from the shared base parameter map, adds the login fields, and signs it before
        // adding signstr, as the other requests here do.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("mobile", phone);
        // The code is sent untrimmed, exactly as typed, unlike the phone number.
        params.put("validateCode", etVerfi.getText().toString());
        params.put("loginChannel", "1");
        String sign = SignUtil.getInstance().sign(context, params);
        params.put("signstr", sign);
        showLoadingDialog();
        new BaseTask<>(this, RServices.get(this).postLogin(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        handleResponse((LoginResponse) bean);
                    }

                    public void handleResponse(LoginResponse response) {
                        dismissLoadingDialog();
                        //保存电话
                        SpUtils.getInstance().putString("LOG_ID", phone);
                        onLoginSuccess(response);
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoadingDialog();
                        showErrorToast(error);
                    }
                });
    }

    /**
     * Shared by the code, WeChat and QQ logins; a null response returns without any message or
     * navigation.
     */
    private void onLoginSuccess(LoginResponse response) {
        if (response == null) return;
        //友盟统计
        MobclickAgent.onEvent(context, "登陆");
        showToast("登录成功");
        // Concatenating with an empty string turns the id into the string form MyApplication
        // stores.
        MyApplication.setUserId(response.getId() + "");
        MyApplication.setApiToken(response.getLoginToken());
        MyApplication.saveYunxinToken(response.getYunxinToken());
        // Copies the profile fields from the response into a fresh UserInfo that replaces the one
        // held by MyApplication.
        UserInfo user = new UserInfo();
        user.nickname = response.getNickname();
        user.phone = response.getMobile();
        user.mobile = response.getMobile();
        user.headImage = response.getHeadimage();
        user.sex = response.sex;
        user.yunxin_token = response.getYunxinToken();//返回云信token
        user.userLevel = response.getLevel();
        user.age = response.age;
        user.birthday = response.birthday;
        user.starSign = response.starSign;
        user.consumeAmount = response.getConsumeAmount();
        MyApplication.setUserInfo(user);
        //极光推送设置别名
        JPushInterface.setAlias(context, response.getNuid() + "", null);
        MyApplication.isTestMode = true;
        // Other subscribers learn of the login through the default bus; this activity subscribes
        // only to ThirdLoginEvent.
        EventBus.getDefault().post(new LoginSuccessEvent());
        //登陆后加载云信
        ChatRoomHelper.getInstance().loginNimWithSession(true);

        //注册跳转设置密码界面
        if ("app://login/set_password".equals(response.skipUrl)) {
            startActivity(new Intent(context, SetPassWordActivity.class));
            finish();
        } else if ("app://login/update_user_info".equals(response.skipUrl)) {
            //跳转更新用户信息
            startActivity(new Intent(context, LoginUserInfoActivity.class));
            finish();
        } else {
            //跳转主页
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }


    /**
     * 第三方跳注册
     */
    private void loginByThirdParty(Map<String, String> data) {
        // The server check is keyed on openid, while loginWithWeixin later sends unionid from the
        // same map as the unique id.
        String uniqueid = data.get("openid");
        String nickname = data.get("name");
        String photo = data.get("profile_image_url");
        // No loading dialog is shown on this path, unlike the code login.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("uniqueid", uniqueid);
        String sign = SignUtil.getInstance().sign(context, params);
        params.put("signstr", sign);
        //跳去验证手机号码
        new BaseTask<>(this, RServices.get(this).thirdSkip(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        ThirdStates states = (ThirdStates) bean;
                        handleResponse(states);
                    }

                    public void handleResponse(ThirdStates response) {
                        // A null response or a null or empty skipUrl means no binding is needed,
                        // so login continues with the same authorization data.
                        if (response == null || response.skipUrl == null || response.skipUrl.equals("")) {
                            //微信登录方法
                            loginWithWeixin(data);
                            return;
                        }
                        //跳绑定手机号码界面
                        if (response.skipUrl.equals("app://login/bindding_user_mobile")) {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("uniqueid", uniqueid);
                            intent.putExtra("name", nickname);
                            intent.putExtra("profile_image_url", photo);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        showErrorToast(error);
                    }
                });
    }

    /**
     * 微信登录
     */
    private void loginWithWeixin(Map<String, String> data) {
        // Uses unionid as the unique id, with platform "1" marking WeChat in the signed request.
        String uniqueid = data.get("unionid");
        String nickname = data.get("name");
        String photo = data.get("profile_image_url");

        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("uniqueid", uniqueid);
        params.put("nickname", nickname);
        params.put("platform", "1");//平台 1微信
        params.put("imgphotoimgurl", photo);
        String sign = SignUtil.getInstance().sign(context, params);
        params.put("signstr", sign);
        new BaseTask<>(this, RServices.get(this).loginThird(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        handleResponse((LoginResponse) bean);
                    }

                    public void handleResponse(LoginResponse response) {
                        onLoginSuccess(response);
                    }

                    @Override
                    public void onFail(String error) {
                        showErrorToast(error);
                    }
                });
    }

    /**
     * Sends the QQ authorization fields together with the push registration id; unlike the other
     * requests, no signstr is added.
     */
    private void loginWithQQ(Map<String, String> data) {
        //qq
        String openId = data.get("openid");
        String accessToken = data.get("access_token");
        String nickname = data.get("name");
        String figureUrl = data.get("profile_image_url");
        String gender = data.get("gender");

        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("openid", openId);
        params.put("access_token", accessToken);
        params.put("nickname", nickname);
        params.put("figureurl_2", figureUrl);
        params.put("gender", gender);
        params.put("registration_id", JPushInterface.getRegistrationID(context));
        new BaseTask<>(this, RServices.get(this).postQQLogin(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        handleResponse((LoginResponse) bean);
                    }

                    public void handleResponse(LoginResponse response) {
                        onLoginSuccess(response);
                    }

                    @Override
                    public void onFail(String error) {
                        showErrorToast(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on so the SDK can finish authorization and call authListener.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the listener it gave the SDK before releasing the SDK
        // below.
        authListener = null;
        // With no context the method returns early, skipping both the EventBus unregister and the
        // SDK release.
        if (context == null) return;
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(context).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SDK store its own state alongside the activity's.
        UMShareAPI.get(context).onSaveInstanceState(outState);
    }

    //判断用户是否有设置密码
    public void checkPasswordUserInfo() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("userId", MyApplication.getUserId());
        String sign = SignUtil.getInstance().sign(context, params);
        params.put("signstr", sign);
        new BaseTask<>(this, RServices.get(this).onChecktPasswordUserInfo(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        handleResponse((String) bean);
                    }

                    public void handleResponse(String canGet) {

                    }

                    @Override
                    public void onFail(String error) {
                        showErrorToast(error);
                        //已阅读隐私声明
                        startActivity(new Intent(context, MainActivity.class));
                        SpUtils.getInstance().putInt("login_private_agreetment", 1);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back always closes the login screen.
        finish();
    }

    /**
     * Called through the binding class's debouncing listeners for these seven views.
     */
    @OnClick({R.id.get_ver_tv, R.id.tv_submit,
            R.id.iv_wechat, R.id.iv_qq, R.id.tv_service_agreement,
            R.id.tv_privacy_agreement, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_ver_tv:
                requestVerifyCode();
                break;
            case R.id.tv_service_agreement:
                //服务条款
                Intent intent = new Intent(context, WebViewActivity.class);
                String AGREEMENT_URL = "https://h5.app.example:9445//service_agreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext);
                intent.putExtra("webUrl", AGREEMENT_URL);
                startActivity(intent);
                break;
            case R.id.tv_privacy_agreement:
                Intent intentPrivacy = new Intent(context, WebViewActivity.class);
                String privacy = "https://h5.app.example:9445//private_agreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext);
                intentPrivacy.putExtra("webUrl", privacy);
                startActivity(intentPrivacy);

                break;
            case R.id.tv_submit:
                login();
                break;
            //微信快速登录
            case R.id.iv_wechat:
                //微信未安装，不走第三方登录
                if (isWeixinInstalled(this)) {
                    UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtils.showMessage(this, "请安装微信");
                }
                break;
            //qq快速登录
            case R.id.iv_qq:
                UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.tv_title:
                // A fast repeat click skips opening the password login screen, but finish runs
                // either way.
                if (!ClickUtil.isFastClick()) {
                    //进入密码登录界面
                    startActivity(new Intent(this, LoginPasswordActivity.class));
                }
                finish();
                break;
        }
    }

    /**
     * 判断微信是否安装
     *
     * @param context 上下文
     * @return true：安装微信
     */
    public static boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delivered on the main thread; any ThirdLoginEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLoginEvent(ThirdLoginEvent event) {
        finish();
    }
}
