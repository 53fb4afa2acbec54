/*
 * Screen where the signed-in user writes feedback of up to 150 characters and submits it. initData
 * styles the white header and starts initGlobalViews, which fetches the service contact shown on
 * the page. It also keeps the submit label's colour and the "n/150" counter in step with the text
 * box. The bound cancel and save taps go to onViewClicked. Save calls initPage, which rejects
 * empty text, sends a signed request with the user's id, mobile and text, and closes the screen
 * once the request succeeds.
 */
package com.elvovel.chatroom.activity;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.Map;

/**
 * Function: 意见反馈
 */

public class ServiceFeedbackActivity extends ChatroomActivity {

    private static final int REQUEST_CODE = 3;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_content_sum)
    TextView etContentSum;
    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.fr_header)
    FrameLayout frHeader;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_contact_way)
    TextView tvContactWay;
    @BindView(R.id.tv_service)
    TextView tvService;
    private ProgressDialog progressDialog;

    /**
     * The base class inflates this layout, and it must contain every id the view binding looks up;
     * a missing id makes the binding throw.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_help;
    }

    @Override
    protected void initData() {
        // Dark status bar icons are chosen so they stay visible over the white header that is set
        // two lines below.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The contact request is asynchronous, so tvService and tvContactWay keep their layout
        // text until the reply arrives.
        initGlobalViews();
        frHeader.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        headerTvText.setText(getResources().getString(R.string.mine_service_feedback));
        headerTvText.setTextColor(getResources().getColor(R.color.color_333));
        tvSave.setText(getResources().getString(R.string.submit));
        // The length filter truncates typed or pasted input at 150 characters, which matches the
        // "/150" shown by the counter.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        // The box starts empty, so the submit label starts in the dimmed colour.
        tvSave.setTextColor(getResources().getColor(R.color.alpha_30_white));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour only signals whether there is text, for example one character turns
                // it to the main colour and deleting back to zero dims it again; initPage still
                // does its own empty check.
                if (etContent.getText().toString().length() <= 0) {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.alpha_30_white));
                } else {
                    tvSave.setTextColor(activityContext.getResources().getColor(R.color.main_color));
                }
                if (s.length() > 150) {
                    ToastUtils.showCenterToast(activityContext, "内容已超出限制");
                } else {
                    // For 12 characters the counter reads "12/150".
                    etContentSum.setText(s.length() + "/150");
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both views get their click listeners from ServiceFeedbackActivity_ViewBinding, which
     * forwards the tapped view so its id selects the case.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The keyboard is hidden on both paths before the screen closes or the request
                // starts.
                KeyboardUtils.hideSoftInput(etContent);
                finish();
                break;
            case R.id.tv_save:
                KeyboardUtils.hideSoftInput(etContent);
                initPage();
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈内容
     */
    private void initPage() {
        // Only exactly empty text is rejected, because the content is not trimmed; text made only
        // of spaces is sent as it is.
        if (etContent.getText().toString().equals("")) {
            ToastUtils.showToast(this, "内容不能为空");
            return;
        }
        // The base map from HttpParams gets the user fields, and then signstr.
        Map<String, String> mapParam = HttpParams.getRequestNetArrayMap(this);
        mapParam.put("id", "" + MyApplication.getUserInfo().id);
        mapParam.put("uid", MyApplication.getUserId());
        mapParam.put("contact", MyApplication.getUserInfo().mobile);
        mapParam.put("content", etContent.getText().toString());
        mapParam.put("type", "0");
        // signstr is put last because sign receives the map as it is at that moment; a field added
        // after this line would not be covered by the signature.
        mapParam.put("signstr", SignUtil.getInstance().sign(activityContext, mapParam));
        // On success the toast is shown and the screen closes; on failure the error text is shown
        // and the screen stays open with the text, so the user can submit again.
        new BaseTask<String>(this, RServices.get(this).suggestHelp(mapParam))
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
                        showToast("反馈成功");
                        finish();

                    }
                });
    }


    private void initGlobalViews() {
        // Only the base parameters and their signature are sent; the reply is expected to be a
        // JSON object of string keys to string values.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(this);
        params.put("signstr", SignUtil.getInstance().sign(this, params));
        new HttpTask<String>(this, RServices.get(this).getServiceWay(params))
                .handleErroResponse(new HttpTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showStatusMessage(activityContext, errorMsg);
                    }

                    public void handleSuccess(String response) {
                        // A null reply leaves both labels unchanged.
                        if (response != null) {
                            Gson gson = new Gson();
                            // For a reply of {"k1":"v1"}, tvService becomes "客服联系k1：" and
                            // tvContactWay becomes "v1".
                            Map<String, String> map = gson.fromJson(response, new TypeToken<Map<String, String>>() {
                            }.getType());
                            // Each entry overwrites both labels, so with several entries the
                            // labels show the last entry in the map's iteration order.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                tvService.setText("客服联系" + key + "：");
                                tvContactWay.setText(value);
                            }
                        }
                    }
                });
    }
}
