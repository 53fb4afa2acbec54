/*
 * Runs a reset-password screen in two steps: request an SMS code for a phone number, then pass the
 * number and the typed code on to SetPassWordActivity. A single TextWatcher watches both inputs
 * and enables the next button only for an 11-character phone and a 6-character code. Requesting a
 * code disables its button and starts a 60-second countdown. The countdown relabels the button
 * every second and re-enables it at the end, whatever the request's result. ButterKnife binds the
 * views in onCreate, and clicks on all three buttons arrive at onViewClicked.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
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

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;
import java.util.TreeMap;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.get_ver_tv)
    TextView getVerTv;
    @BindView(R.id.et_verfi)
    EditText etVerfi;
    @BindView(R.id.tv_next)
    TextView tvSubmit;

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: with 45,300 ms remaining the label reads
            // 获取45s.
            getVerTv.setText("获取" + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // The button comes back only here, after startCountDown disabled it.
            getVerTv.setEnabled(true);
            getVerTv.setText(getResources().getString(R.string.get_auth_code));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        etPhone.addTextChangedListener(this);
        etVerfi.addTextChangedListener(this);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(){
        // Disabling the button first stops a second tap from restarting the timer while it runs.
        getVerTv.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Trimmed, so spaces around the number don't count toward the length checks below.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() == 0) {
            showErrorToast("电话号码不能为空！");
            return;
        }
        // Only a minimum length is checked here, so a number longer than 11 characters is still
        // sent.
        if (phone.length() < 11){
            showErrorToast("电话号码不能少于11位！");
            return;
        }
        // The countdown starts before the request, so the button stays locked for 60 s even if
        // sending fails.
        startCountDown();
        // TreeMap keeps its keys sorted, so the parameters reach SignUtil in a fixed order.
        Map params = new TreeMap<>();
        params.put("mobile", phone);
        // The signature covers mobile alone, because it is computed before signstr is added, so it
        // never covers itself.
        String sign = SignUtil.getInstance().getSign(context, params);
        params.put("signstr", sign);
        showLoadingDialog();
        new BaseTask(this, RServices.get(this).postForgetSmssend(params), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The loading dialog is dismissed before the entity is checked.
                        dismissLoadingDialog();
                        // A null body ends the request silently, with no toast.
                        if (entity == null) {
                            return;
                        }
                        if (entity.isSuccess()) {
                            showToast("发送验证码成功！");
                        }else{
                            showErrorToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoadingDialog();
                        showErrorToast(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick({R.id.back_iv, R.id.get_ver_tv, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_ver_tv:
                //发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_next:
                // isFastClick screens out repeated taps, and the next screen opens only if
                // LoginChecker2.check also returns true.
                if (!ClickUtil.isFastClick()){
                    if (LoginChecker2.check(context)){
                        // The phone is passed trimmed but the code as typed. This screen then
                        // finishes, so pressing back on the next screen doesn't return here.
                        context.startActivity(new Intent(context, SetPassWordActivity.class)
                                .putExtra("USER_FORGERT_PHONE",etPhone.getText().toString().trim())
                                .putExtra("USER_FORGERT_VER",etVerfi.getText().toString()));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The lengths are of the raw, untrimmed text. For example, an 11-character phone with a
        // 5-digit code keeps the button disabled until a sixth digit is typed. Both fields share
        // this watcher, so an edit to either one re-checks both.
        if (etPhone.getText().toString().length() == 11 &&
                etVerfi.getText().toString().length() == 6){
            tvSubmit.setEnabled(true);
        }else{
            tvSubmit.setEnabled(false);
        }
    }
}
