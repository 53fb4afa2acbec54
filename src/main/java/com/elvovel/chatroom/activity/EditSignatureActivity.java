/*
 * Lets the user edit their profile signature and send it to the server. initData fills the field
 * with the cached introduction and limits input to 20 characters. On each edit it recolours the
 * save button and updates the character counter. Tapping tv_save runs initPage, which rejects
 * empty text, builds and signs the request map, and calls updateUserSign. On success it posts an
 * AttenEvent, shows the server message and closes the screen. On failure it shows the error and
 * leaves the screen open.
 */
package com.elvovel.chatroom.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.FeedBackAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.PublishingDynamicBean;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditSignatureActivity extends ChatroomActivity {


    private static final int MAX_SIGNATURE_COUNT = 3;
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
    private ProgressDialog progressDialog;

    private FeedBackAdapter feedBackAdapter;
    private int mode = 2;
    private List<Uri> imageUris = new ArrayList<>();
    List<PublishingDynamicBean> publishingDynamics = new ArrayList<>();

    @Override
    protected void initData() {
        headerTvText.setText("修改签名");
        etContent.setText(MyApplication.getUserInfo().introduction);
        // The save button starts dimmed because the field starts out equal to the stored
        // introduction.
        tvSave.setTextColor(getResources().getColor(R.color.alpha_30_white));


        // LengthFilter drops any characters past the 20th, including pasted text, so the counter's
        // "/20" matches what the field can hold.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});  //设置编辑框的最大输入长度
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the field with the cached introduction after every edit, so restoring
                // the original text dims the button again. Only the colour changes; clicks on
                // tv_save still reach onViewClicked.
                if (etContent.getText().toString().equals(MyApplication.getUserInfo().introduction)) {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.alpha_30_white));
                } else {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.main_color));
                }

                if (s.length() > 100) {
                    ToastUtils.showCenterToast(activityContext, "昵称已超出限制长度");
                } else {
                    // For example, typing "hello" sets the counter to "5/20".
                    etContentSum.setText(s.length() + "/20");
                }
            }
        });


        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for soft-keyboard IME actions, so it is checked before
                // getKeyCode.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    Toast.makeText(activityContext, "不可以换行哦", Toast.LENGTH_SHORT).show();
                    // Returning true marks the Enter action as handled, so its default handling is
                    // skipped; other actions return false and keep their default behaviour.
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_signature;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * back_iv closes the screen without saving. tv_save submits the text and logs an analytics
     * event; the event is logged even when initPage stops early on empty text.
     */
    @OnClick({R.id.back_iv, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_save:
                initPage();
                MobclickAgent.onEvent(activityContext,"home_strategy","修改签名");
                break;
        }
    }

    private void initPage() {

        // Only an exactly empty string is rejected; text made only of spaces passes through.
        if (etContent.getText().toString().equals("")) {
            ToastUtils.showToast(this, "签名不能为空");
            return;
        }

        // The loading dialog is shown before the request and dismissed in both callbacks.
        showLoadingDialog();
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);


        params.put("userId", MyApplication.getUserId());
        params.put("introduction", etContent.getText().toString());
        // getSign receives the map after userId and introduction are added, so any parameter that
        // must be signed has to be put before this call.
        params.put("signstr", SignUtil.getInstance().getSign(activityContext, params));
        new BaseTask<>(activityContext, RServices.get(activityContext).updateUserSign(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String s) {

                        dismissLoadingDialog();
                        // Posts an AttenEvent on the default EventBus before the activity
                        // finishes, so subscribers can react to the change.
                        EventBus.getDefault().post(new AttenEvent());
                        ToastUtils.showCenterToast(activityContext, s);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the activity stays open with the typed text intact, so the
                        // user can try again.
                        dismissLoadingDialog();
                        ToastUtils.showToast(EditSignatureActivity.this, error);
                    }
                });
    }


}
