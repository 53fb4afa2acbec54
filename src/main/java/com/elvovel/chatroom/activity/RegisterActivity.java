/*
 * Lets a user register or reset a password with a phone number, chosen by the boolean extra
 * "isforget" read in onCreate. The same layout serves both flows, and isForget picks the parameter
 * names and endpoints used in sendCode and register. Clicks reach sendCode and register through
 * onClick, which first filters rapid repeats and calls LoginChecker2.check. sendCode starts a
 * shared 60-second countdown that keeps the code button disabled. A successful registration stores
 * the returned user in MyApplication, posts LoginSuccessEvent and opens MainActivity.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;

/**
 * 用手机号 注册/找回密码
 * <br/>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView otherWayTv;
    private EditText phoneEt;
    private EditText coderEt;
    private EditText pwdEt;
    private EditText pwdConfirmEt;
    private ImageView closeIv;
    private TextView getCodeTv;
    private TextView submitTv;
    private TextView titleTv;
    /**
     * Set once in onCreate, before initViews runs, so the title and every later request use the
     * same mode.
     */
    private boolean isForget = false;//是否是忘记密码 false 注册,true 忘记密码
    private View agreementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        // Must run before initViews, which reads isForget to set the reset title.
        isForget = getIntent().getBooleanExtra("isforget", false);
        initViews();

    }

    private void initViews() {
        backIv = findViewById(R.id.titleleft_iv);
        backIv.setOnClickListener(this);

        otherWayTv = findViewById(R.id.tv_other_way);
        otherWayTv.setOnClickListener(this);

        phoneEt = findViewById(R.id.et_phone);
        coderEt = findViewById(R.id.et_coder);
        pwdEt = findViewById(R.id.et_pwd);
        pwdConfirmEt = findViewById(R.id.et_pwd1);

        closeIv = findViewById(R.id.iv_close);
        closeIv.setOnClickListener(this);

        getCodeTv = findViewById(R.id.tv_repeate);
        getCodeTv.setOnClickListener(this);

        submitTv = findViewById(R.id.tv_submit);
        submitTv.setOnClickListener(this);
        agreementView = findViewById(R.id.tv_xieyi);
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Opens the agreement page in WebViewActivity, which receives the address through
                // the "webUrl" extra.
                intent.putExtra("webUrl", "https://api.chatroom-app.example/wap/user.html");
                startActivity(intent);
            }
        });

        titleTv = findViewById(R.id.tv_title);
        if (isForget) {
            titleTv.setText("找回密码");
        }
    }

    /**
     * Built when the activity is constructed, but it only touches getCodeTv once started, and
     * startCountDown is reached only after initViews has assigned that view. It runs 60 000 ms and
     * ticks every 1 000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, so 45 800 ms left shows as 45s.
            getCodeTv.setText("获取" + l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that startCountDown disabled, so the user can request another
            // code.
            getCodeTv.setEnabled(true);
            getCodeTv.setText("获取");
        }
    };

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Disabling the button blocks further code requests until onFinish runs.
        getCodeTv.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 获取验证码
     */
    private void sendCode() {


        String phone = phoneEt.getText().toString().trim();
        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }
        // A trimmed length of at least 11 passes, so a 12-digit entry is accepted; only shorter
        // input is rejected.
        if (phone.length() < 11) {
            showErrorToast("电话号码不能少于11位！");
            return;
        }

        //开始倒计时
        startCountDown();

        //发送验证码
        Map<String, String> listMap = HttpParams.getRequestNetArrayMap(this);
        // The reset flow sends the number under "mobile" and registration sends it under "phone",
        // matching the two endpoints chosen below.
        listMap.put(isForget ? "mobile" : "phone", phone);
        // The signature is computed before "signstr" is added, so it covers the base parameters
        // and the phone but not itself; adding parameters after this line would leave them
        // unsigned.
        String signstr = SignUtil.getInstance().sign(context, listMap);
        listMap.put("signstr", signstr);
        showToast("发送中...");
        BaseTask<BaseEntity> addCharge = new BaseTask<BaseEntity>(this, isForget ? RServices.get(this).postForgetSmssend(listMap) : RServices.get(this).postSmssend(listMap), true);
        addCharge.handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity model) {
                if (model == null) return;
                // Only code "200" gives feedback here; any other code is dropped without a
                // message.
                if (model.getCode().equals("200")) {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }
        });
    }

    /**
     * Checks the inputs in order and stops at the first failure: empty phone, empty code, empty
     * password, then a confirmation mismatch. Unlike sendCode, it does not check the phone length.
     */
    private void register() {

        String phone = phoneEt.getText().toString().trim();
        String code = coderEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String pwdConfirm = pwdConfirmEt.getText().toString().trim();

        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }

        if (code.length() == 0) {
            showErrorToast("验证码不能为空！");
            return;
        }
        if (pwd.length() == 0) {
            showErrorToast("密码不能为空！");
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            showErrorToast("两次密码不一致！");
            return;
        }

        // The reset flow sends its own parameter set and returns early, so the registration code
        // below runs only when isForget is false.
        if (isForget) {
            //重置密码
            Map<String, String> forgetParams = HttpParams.getRequestNetArrayMap(this);
            forgetParams.put("mobile", phone);
            forgetParams.put("code", code);
            forgetParams.put("newPassword", pwd);
            forgetParams.put("confirmPassword", pwdConfirm);
            // The signature is computed over the map before "signstr" is inserted, as in sendCode.
            forgetParams.put("signstr", SignUtil.getInstance().sign(context, forgetParams));
            new BaseTask<BaseEntity>(this, RServices.get(this).setUserForgetPasswrod(forgetParams), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
                @Override
                public void onSuccess(BaseEntity model) {
                    if (model == null) return;
                    if (model.getCode().equals("200")) {
                        showToast("设置密码成功");
                        // After a successful reset the screen closes, returning the user to the
                        // previous screen.
                        finish();
                    } else {
                        showErrorToast(model.getMessage());
                    }
                }

                @Override
                public void onFail(String error) {
                    showErrorToast(error);
                }
            });
            return;
        }

        //发送注册
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        // Registration sends the code under "coder" and no confirmation field, while the reset
        // flow uses "code" and also sends "confirmPassword".
        params.put("coder", code);
        params.put("phone", phone);
        params.put("password", pwd);
        String signstr = SignUtil.getInstance().sign(context, params);
        params.put("signstr", signstr);
        showToast("正在注册中...");
        new BaseTask<UserInfo>(this, RServices.get(this).postReg(params)).handleErrorResponse(new BaseTask.ResponseErrorListener() {
            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }

            @Override
            public void onSuccess(Object data) {
                handleLogin((UserInfo) data);
            }

            public void handleLogin(UserInfo userInfo) {

                if (userInfo == null) return;

                showToast("登录成功");
                // Stores the id, token and user object on the application instance and also
                // through the static setUserInfo, before LoginSuccessEvent is posted so listeners
                // see the new user.
                MyApplication.getInstance().setUserUnid(userInfo.unid);
                MyApplication.getInstance().setApiToken(userInfo.api_token);
                MyApplication.getInstance().setUserInfo(userInfo);
                MyApplication.setUserInfo(userInfo);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent());
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleleft_iv:
            case R.id.tv_other_way:
                // Back and "other way" both just close this screen; ClickUtil.isFastClick filters
                // repeated taps.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_close:
                if (!ClickUtil.isFastClick()) {
                    // Only clears the phone field; the code and password fields keep their text.
                    phoneEt.setText("");
                }
                break;
            case R.id.tv_repeate:   //获取验证码
                if (!ClickUtil.isFastClick() && LoginChecker2.check(this)) {
                    sendCode();
                }
                break;
            case R.id.tv_submit:  //注册
                if (!ClickUtil.isFastClick() && LoginChecker2.check(this)) {
                    register();
                }
                break;
        }

    }
}
