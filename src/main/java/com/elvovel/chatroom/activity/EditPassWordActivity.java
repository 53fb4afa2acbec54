/*
 * Changes the account password. The old-password row is shown, and required, only when the cached
 * user info has isSetPwd equal to 1. On confirm, the three trimmed inputs are checked in order:
 * required fields, a new password of at least 6 characters, and two matching new entries. The
 * first failure stops with a toast. Otherwise a signed parameter map is sent through BaseTask;
 * success shows a toast and closes the screen, and failure shows the server's message.
 */
package com.elvovel.chatroom.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;

public class EditPassWordActivity extends BaseActivity2 {

    @BindView(R.id.et_password1)
    EditText mEtPassword1;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.old_password_fl)
    FrameLayout mOldPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initTitle(TextView headerTvText, ImageView headerLeftIv, ImageView headerRightIv) {
        headerTvText.setText(getResources().getString(R.string.modification_password));
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Only the value 1 shows the old-password row; any other value hides it with GONE, so it
        // takes no space.
        if (MyApplication.getUserInfo().isSetPwd == 1) {
            mOldPassword.setVisibility(View.VISIBLE);
        } else {
            mOldPassword.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String password1 = mEtPassword1.getText().toString().trim();
        String password2 = mEtPassword2.getText().toString().trim();
        if (MyApplication.getUserInfo().isSetPwd == 1) {
            // The old password is required only when its row is visible; otherwise it may be empty
            // and is still sent, as an empty string.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                showErrorToast("请输入密码");
                return;
            }
        } else {
            if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                showErrorToast("请输入密码");
                return;
            }
        }

        // Length is measured after trimming, so "  12345 " counts as 5 characters and is rejected.
        if (password1.length() < 6) {
            showErrorToast("密码不低于6位");
            return;
        }

        // The comparison is on trimmed strings, so entries that differ only in surrounding spaces
        // count as equal.
        if (!password1.equals(password2)) {
            showErrorToast("两次密码输入不一致");
            return;
        }

        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", password1);
        params.put("confirmPassword", password2);
        // signstr is added last so the signature is computed over the four values put in above.
        params.put("signstr", SignUtil.getInstance().getSign(activityContext, params));
        new BaseTask<String>(activityContext, RServices.get(activityContext).editPassWord(params)).
                handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String message) {
                        showToast("修改成功!");
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        showErrorToast(message);
                    }
                });
    }

}
