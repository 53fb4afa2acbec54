/*
 * Collects feedback text and an optional contact, then posts them once as a signed multipart form.
 * initData wires the submit button to submit. submit checks the text, builds the parameters from
 * the shared request parameters plus the user id, signs them, and sends them through BaseTask. The
 * screen closes only when the server reports success.
 */
package com.elvovel.chatroom.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.MultipartBodyBuilder;
import com.elvovel.chatroom.util.SignUtil;

import java.util.HashMap;

/**
 * Feedback (PersonalCenterFragment): the text and a contact, sent to API postFeedback
 * [voice/user_feedback] as a multipart form.
 */
public class FeedbackActivity extends BaseActivity2 {

    private EditText contentEt;
    private EditText contactEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setTitleText(TextView titleName, ImageView backImage, ImageView rightImage) {
        titleName.setText("意见反馈");
    }

    @Override
    protected void initData() {
        contentEt = findViewById(R.id.et_content);
        contactEt = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is refused before any request
        // is made.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showErrorToast("内容不能为空");
            return;
        }
        // Copied into a new HashMap, so the puts below go into this request's map only.
        HashMap<String, String> params = new HashMap<>(HttpParams.getRequestNetArrayMap(this));
        params.put("uid", MyApplication.getUserId());
        params.put("content", content);
        // The contact may be empty; only the content is required.
        params.put("contact", contactEt.getText().toString().trim());
        // The signature covers every entry put so far, so it must come after uid, content and
        // contact, before anything else is added.
        params.put("signstr", SignUtil.getInstance().sign(this, params));
        new BaseTask<BaseEntity>(this, RServices.get(this).postFeedback(MultipartBodyBuilder.buildMultipartBody(params, null)), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The screen closes only on success. A failed result shows the server's
                        // message, and a null body shows nothing and leaves the screen open.
                        if (entity != null && entity.isSuccess()) {
                            showToast("反馈成功");
                            finish();
                        } else if (entity != null) {
                            showErrorToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        showErrorToast(message);
                    }
                });
    }
}
