/*
 * Second step of account cancellation: the user requests an SMS code for the phone number stored
 * under LOG_ID, types it into a PasswordView and confirms to send the delete request. Text changes
 * in the PasswordView keep verifyCode up to date, and deleteAccount sends that value along with
 * the user id. A 60-second countdown locks the get-code view between requests. On success the
 * screen opens UnsubscribeAuditActivity and finishes itself.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.PasswordView;

import java.util.Map;
import java.util.TreeMap;

public class UnsubscribePsdActivity extends BaseActivity2 {


    @BindView(R.id.verificationView)
    PasswordView verificationView;
    @BindView(R.id.tv_get_code)
    TextView getVerTv;
    /**
     * Latest code typed into verificationView; it stays null until the first text change, and
     * onClear resets it to an empty string.
     */
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_password;
    }

    @Override
    protected void setTitleText(TextView titleTv, ImageView iconCenterIv, ImageView iconFinishIv) {
        titleTv.setText(getResources().getString(R.string.cancel_account));
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        verificationView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTextChanged(String text) {
                verifyCode = verificationView.getPassword();
            }

            @Override
            public void onClear() {
                verifyCode = "";
            }

            @Override
            public void onComplete(String content, boolean isVerityOK) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishAll(this);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that its callbacks no longer update getVerTv once the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs for 60 seconds with one tick per second, and the get-code view shows the whole seconds
     * left: with 42500 ms remaining, integer division shows 42. When the countdown ends, the view
     * is enabled again and shows resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            getVerTv.setText(l / 1000 + "s 后重新获取");
        }

        @Override
        public void onFinish() {
            getVerTv.setEnabled(true);
            getVerTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            getVerTv.setText("重新发送");
        }
    };

    @OnClick({R.id.rl_youth_confirm_mode,R.id. tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendVerifyCode();
                break;
            case R.id.rl_youth_confirm_mode:
                // When the entry view is empty, shows a toast and sends no request.
                if (verificationView != null && "".equals(verificationView.getPassword())) {
                    ToastUtils.showToast(this,"请输入密码");
                    return;
                }
                deleteAccount();
                break;
        }
    }
    private void sendVerifyCode() {
        SpUtils instance = SpUtils.getInstance();
        String phone = instance.getString("LOG_ID");
        // The countdown starts before the request is sent, so the view stays locked for the full
        // 60 seconds even if the request fails.
        startCountDown();
        Map<String, String> map = new TreeMap<>();
        map.put("mobile",phone);
        // The signature is computed over the TreeMap once mobile is in it, so the parameters are
        // in sorted key order when they are signed; signstr is added only after sign returns.
        map.put("signstr",SignUtil.getInstance().sign(context,map));
        showLoading();
        new BaseTask<>(this, RServices.get(this).deleteAccountSms(map), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity == null) {
                            return;
                        }
                        hideLoading();
                        if (entity.isSuccess()) {
                            showSuccessToast("发送验证码成功！");
                        } else {
                            showErrorToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        hideLoading();
                        showErrorToast(message);
                    }
                });
    }
    private void startCountDown() {
        getVerTv.setEnabled(false);
        countDownTimer.start();
    }

    //注销账号
    public void deleteAccount() {
        // Starts from the shared request parameters from HttpParams, then adds the user id and the
        // entered code before the map is signed.
        Map map = HttpParams.getRequestNetArrayMap(context);
        LogUtil2.log("------------",MyApplication.getUserId()+"code====***");
        map.put("id", MyApplication.getUserId());
        map.put("code", verifyCode);
        map.put("signstr",SignUtil.getInstance().sign(context,map));
        new BaseTask<>(context, RServices.get(context).deleteUser(map))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Any success moves on to the audit screen and finishes this one, so Back
                        // cannot return to code entry.
                        openAuditPage(data);
                    }

                    private void openAuditPage(String data) {
                        startActivity(new Intent(context, UnsubscribeAuditActivity.class));
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        showErrorToast(message);
                    }
                });
    }
}
