/*
 * Collects the old password and the new one twice, rejects bad input with a toast before any
 * request, then sends a signed updateSecondPassword request through HttpTask. The three fields are
 * looked up once in initData and read again on every tap of tv_confirm. Success shows a toast and
 * closes the screen, while a failure shows the server's message and leaves the input in place for
 * another try.
 */
package com.elvovel.chatroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.Map;

/**
 * Changes the wallet's second password: the old one, then the new one twice. Opened from
 * WalletActivity's header when a second password is set.
 */
public class SecondPsdChangeActivity extends ChatroomActivity {
    private EditText etOld;
    private EditText etPassword;
    private EditText etConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_psd_change;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.header_tv_text)).setText("修改二级密码");
        etOld = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etConfirm = findViewById(R.id.et_confirm_password);
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Every field is trimmed first, so surrounding spaces never count toward the checks or
        // reach the server.
        String old = etOld.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        // For the old password only emptiness is checked here; it is sent as typed, after
        // trimming.
        if (old.isEmpty()) {
            ToastUtils.showToast(this, "请输入原密码");
            return;
        }
        // Checks run in order and stop at the first failure, so one toast shows at a time; a new
        // password of "12345" (length 5) is rejected before the match check runs.
        if (password.length() != 6) {
            ToastUtils.showToast(this, "请输入6位数字密码");
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtils.showToast(this, "两次密码输入不一致");
            return;
        }
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activityContext);
        mapParams.put("oldPassword", old);
        mapParams.put("password", password);
        mapParams.put("confirmPassword", confirm);
        // Put last so the map handed to sign already holds every request field.
        mapParams.put("signstr", SignUtil.getInstance().sign(activityContext, mapParams));
        new HttpTask<BaseModel>(activityContext, RServices.get(activityContext).updateSecondPassword(mapParams))
                .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.showToast(SecondPsdChangeActivity.this, "二级密码修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        ToastUtils.showToast(SecondPsdChangeActivity.this, msg);
                    }
                });
    }
}
