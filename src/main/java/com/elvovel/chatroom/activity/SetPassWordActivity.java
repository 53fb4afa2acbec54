/*
 * Screen for setting a new password, either for a signed-in user or from a forgotten-password
 * flow. initData reads a phone and a verification code from the launching Intent. A confirm tap
 * runs onViewClicked, which checks the two entries and then picks the request. With a non-empty
 * phone and code it calls resetPasswordByCode, which opens LoginActivity when the reply code is
 * "200". Otherwise it calls updatePassword, which sends the stored user id and phone and opens
 * LoginUserInfoActivity. Every request map is signed after all of its fields are added.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;

public class SetPassWordActivity extends BaseActivity2 {
    @BindView(R.id.et_password1)
    EditText mEtPassword1;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Both stay null when the Intent lacks the extras, and that routes the confirm tap to
     * updatePassword.
     */
    private String phone;
    private String verificationCode;

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Trimming means leading and trailing spaces are neither counted nor sent.
        String password1 = mEtPassword1.getText().toString().trim();
        String password2 = mEtPassword2.getText().toString().trim();
        // The checks run in this order: either entry empty, then the first entry shorter than 6,
        // then a mismatch. For example "abc12"/"abc12" fails on length and "abc123"/"abc124" fails
        // on match. Once they are equal, the second entry has the same length as the first.
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            showErrorToast("请输入密码");
            return;
        } else if (password1.length() < 6) {
            showErrorToast("密码不低于6位");
            return;
        } else if (!password1.equals(password2)) {
            showErrorToast("两次密码输入不一致");
            return;
        }

        // Both values must be non-null and non-empty; a phone with an empty code still falls
        // through to updatePassword.
        if(phone!=null && verificationCode != null && !phone.equals("") && !"".equals(verificationCode)){
            resetPasswordByCode(phone,verificationCode,password1,password2);
        }else {
            updatePassword(password1,password2);
        }
    }

    /**
     * 重置密码
     *
     * @param password1
     * @param password2
     */
    public void updatePassword(String password1,String password2) {
        // Uses the phone from the stored user info, not the phone from the Intent.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("userId", MyApplication.getUserId());
        params.put("mobile",MyApplication.getUserInfo().phone);
        params.put("newPassword",password1);
        params.put("confirmPassword",password2);

        // The signature is taken over the map as it stands, so it must come after every other
        // field.
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        // On success a toast is shown, LoginUserInfoActivity opens and this screen closes; on
        // failure the message is shown and the screen stays open.
        new BaseTask<String>(this, RServices.get(this).setUserInfoPasswrod(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSuccess(response);
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        showErrorToast(errorMsg);
                    }
                    public void handleSuccess(String response) {
                        showErrorToast("设置密码成功");
                        startActivity(new Intent(activityContext, LoginUserInfoActivity.class));
                        finish();
                    }
                });
    };

    /**
     * 重置密码
     *
     * @param password1
     * @param password2
     */
    public void resetPasswordByCode(String phone,String verCode,String password1,String password2) {
        // No userId is sent; the server request identifies the account by mobile and code only.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("mobile",phone);
        params.put("code",verCode);
        params.put("newPassword",password1);
        params.put("confirmPassword",password2);
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        // handleBodyResponse passes the whole BaseEntity, so the status code is checked here
        // rather than by the task.
        new BaseTask<BaseEntity>(activityContext, RServices.get(activityContext).setUserForgetPasswrod(params),true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        // A null body returns quietly and the screen stays as it is.
                        if (response == null) {
                            return;
                        }
                        // Only the exact string "200" counts as success; any other code shows the
                        // server's message and keeps the screen open.
                        if (response.getCode().equals("200")) {
                            showErrorToast("设置密码成功");
                            activityContext.startActivity(new Intent(activityContext, LoginActivity.class));
                            finish();
                        } else {
                            showErrorToast(response.getMessage());
                        }
                    }
                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
    };

    public void checkUserInfo() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("userId", MyApplication.getUserId());
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        new BaseTask<String>(this, RServices.get(this).onChecktPasswordUserInfo(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSuccess(response);
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        showErrorToast(errorMsg);
                    }
                    public void handleSuccess(String response) {
                        if ("app://login/update_user_info".equals(response)) {
                            startActivity(new Intent(activityContext, LoginUserInfoActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(activityContext, MainActivity.class));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initTitleBar(TextView tvTitle, ImageView ivLeft, ImageView ivRight) {
        tvTitle.setText("设置密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A missing extra yields null, which selects the signed-in path in onViewClicked.
        phone = getIntent().getStringExtra("USER_FORGERT_PHONE");
        verificationCode =getIntent().getStringExtra("USER_FORGERT_VER");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }
}
