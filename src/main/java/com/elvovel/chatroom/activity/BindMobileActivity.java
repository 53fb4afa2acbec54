/*
 * Lets a signed-in user attach a mobile number to their account in two steps: request an SMS code
 * for a checked number, then submit the number and code. Clicks arrive through onViewClicked,
 * which validates input and calls sendSmsCode or bindMobile. Both methods build the common request
 * map, sign it and send it through BaseTask. The shared countDownTimer disables the code button
 * for sixty seconds after a server reply, so a new code cannot be requested straight away.
 */
package com.elvovel.chatroom.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;

public class BindMobileActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.get_ver_tv)
    TextView mTvGetCode;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_verfi)
    EditText mEtCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // Binding has to come before initView, because initView sets a listener on back_iv, and
        // that field stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initView();
    }

    public void initView() {
        progressDialog = new ProgressDialog(context);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs for 60 seconds and ticks once a second. The label shows whole seconds left, so a tick
     * with 59500 ms remaining shows "59s". onFinish enables the button again and restores its
     * original label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            //每隔一秒执行此函数
            mTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(getResources().getString(R.string.get_auth_code));
        }
    };

    /**
     * The button stays disabled until onFinish runs, and that is what blocks repeated code
     * requests during the countdown.
     */
    private void startCountDown() {
        mTvGetCode.setEnabled(false);
        countDownTimer.start();
    }

    //发送验证码
    private void sendSmsCode(String mobile) {
        // The sign is taken from the map after mobile is put in and before signstr is added, so
        // any other parameter must be put before the getSign call.
        Map<String, String> map = HttpParams.getRequestNetHashMap(context);
        map.put("mobile", mobile);
        map.put("signstr", SignUtil.getInstance().getSign(context, map));
        showToast("发送中...");
        new BaseTask<>(context, RServices.get(context).getBindPhoneMsgCode(map), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // A code of "200" means the SMS was sent. Any other server code still starts the
                // countdown and shows the server's message. onFail does not start it, so after a
                // transport error the button stays enabled.
                if (entity.getCode().equals("200")) {
                    showToast("发送验证码成功！");
                    startCountDown();
                } else {
                    startCountDown();
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
            }
        });
    }


    //绑定手机
    private void bindMobile(String mobile, String code) {
        Map<String, String> map = HttpParams.getRequestNetHashMap(context);
        map.put("mobile", mobile);
        map.put("code", code);
        // The user id is read from MyApplication, so this request expects a user who is already
        // signed in.
        map.put("uid", MyApplication.getUserId());
        map.put("signstr", SignUtil.getInstance().getSign(context, map));
        new BaseTask<>(context, RServices.get(context).bindPhone(map), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Both callbacks dismiss the dialog, whichever way the request ends.
                progressDialog.dismiss();
                if (entity.getCode().equals("200")) {
                    showToast("绑定成功");
                    startCountDown();
                } else {
                    startCountDown();
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                progressDialog.dismiss();
                showErrorToast(error);
            }
        });

    }

    @OnClick({R.id.get_ver_tv, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_ver_tv:
                // The number is trimmed, and it must be non-empty and match RegexUtils' simple
                // mobile pattern before any request goes out.
                String mobile = mEtMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showErrorToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mobile)) {
                    showErrorToast("请输入正确的手机号");
                    return;
                }
                sendSmsCode(mobile);
                break;
            case R.id.tv_next:
                // Only fields that are exactly empty are rejected here, and both values are passed
                // on as typed, without trimming.
                if (mEtMobile.getText().toString().equals("") || mEtCode.getText().toString().equals("")) {
                    showErrorToast("手机号或验证码为空");
                } else {
                    bindMobile(mEtMobile.getText().toString(), mEtCode.getText().toString());
                }
                break;
        }
    }
}
