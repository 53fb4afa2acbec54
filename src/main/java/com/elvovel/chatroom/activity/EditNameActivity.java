/*
 * Lets the user edit their nickname, showing a live character count out of 10, and saves it to the
 * app server and then to the NIM SDK user profile. initData fills the field from MyApplication's
 * cached user info and caps input with a LengthFilter. A TextWatcher dims the save label while the
 * text equals the stored nickname, toggles the clear icon and updates the counter. Clicks on the
 * back icon, clear icon and save label all arrive in onViewClicked. Saving posts a signed
 * parameter map through BaseTask; the name is pushed to the SDK profile and the screen closed only
 * when the server reports success.
 */
package com.elvovel.chatroom.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.FeedBackAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.PublishingDynamicBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.NimUserInfoUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditNameActivity extends ChatroomActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_content_sum)
    TextView etContentSum;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.clear_img)
    ImageView clear_img;
    private int inputType = 2;
    private List<Uri> imageUris = new ArrayList<>();
    private FeedBackAdapter feedBackAdapter;
    private ProgressDialog progressDialog;

    private static final int maxLength = 3;
    List<PublishingDynamicBean> dynamicList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        headerTvText.setText("昵称");
        // Starts dimmed because the field is about to be filled with the stored nickname, which is
        // unchanged.
        tvSave.setTextColor(getResources().getColor(R.color.alpha_30_white));
        etContent.setText(MyApplication.getUserInfo().nickname);
        // The clear icon shows only when there is text to clear; INVISIBLE keeps its layout space,
        // so the row does not shift when it toggles.
        if (etContent != null && etContent.getText().toString().length() > 0) {
            clear_img.setVisibility(View.VISIBLE);
        } else {
            clear_img.setVisibility(View.INVISIBLE);
        }
        if (etContent != null) {
            etContentSum.setText(etContent.getText().length() + "/10");
        }
        // Limits edits to 10 characters, matching the "/10" denominator used by the counter.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares with the cached nickname on every change, so typing the original text
                // back dims the save label again.
                if (etContent != null && etContent.getText().toString().equals(MyApplication.getUserInfo().nickname)) {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.alpha_30_white));
                } else {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.main_color));
                }
                // Over 10 characters, a toast is shown and the counter and icon are left as they
                // were; otherwise they update, e.g. "abc" gives "3/10" and a visible clear icon.
                if (editable.length() > 10) {
                    ToastUtils.showCenterToast((Context) activityContext, "昵称已超出限制长度");
                } else {
                    if (editable.length() > 0) {
                        clear_img.setVisibility(View.VISIBLE);
                    } else {
                        clear_img.setVisibility(View.INVISIBLE);
                    }
                    etContentSum.setText(editable.length() + "/10");
                }

            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//ButterKnife绑定
    }


    /**
     * Receives clicks from the three views wired up in EditNameActivity_ViewBinding, each coming
     * through a debouncing listener there.
     */
    @OnClick({R.id.back_iv, R.id.tv_save, R.id.clear_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: //取消
                finish();
                break;
            case R.id.clear_img:  //清空
                // Setting empty text fires the TextWatcher, which hides the clear icon and shows
                // "0/10".
                etContent.setText("");
                break;
            case R.id.tv_save: //保存
                KeyboardUtils.hideSoftInput(etContent);
                saveNickname();
                break;
            default:
                break;
        }
    }

    /**
     * 保存昵称
     */
    private void saveNickname() {
        // Only an exactly empty string is rejected; a name made only of spaces is sent as typed.
        if (etContent != null && etContent.getText().toString().equals("")) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        }
        showLoadingDialog();
        // signstr must stay the last entry added, because the signature is computed from the map
        // as it stands at that call.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("nickName", etContent != null ? etContent.getText().toString() : "");
        params.put("signstr", SignUtil.getInstance().getSign(activityContext, params));
        new BaseTask<String>(activityContext, RServices.get(activityContext).updateEditNickName(params)).
                handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // The SDK profile update is asynchronous and its result code is only
                        // logged, with 200 counted as success; the toast and finish run without
                        // waiting for it.
                        dismissLoadingDialog();
                        // 同步昵称到云信用户资料
                        NimUserInfoUpdater.updateUserInfo(UserInfoFieldEnum.Name, etContent != null ? etContent.getText().toString() : "", new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void aVoid, Throwable throwable) {
                                if (code == 200) {
                                    LogUtil2.d("success");
                                } else {
                                    LogUtil2.d("fail");
                                }
                            }
                        });

                        // The server's message is shown as the success text.
                        ToastUtils.showCenterToast((Context) activityContext, message);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the screen stays open with the typed name, so the user can
                        // try again.
                        dismissLoadingDialog();
                        ToastUtils.showCenterToast((Context) activityContext, message);
                    }
                });

    }
}
