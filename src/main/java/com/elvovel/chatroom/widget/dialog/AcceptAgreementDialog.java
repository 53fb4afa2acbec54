/*
 * Shows a centered agreement prompt that the user must tick and accept, and that does not close on
 * an outside tap. The constructor inflates the layout and binds the views at once, so tvTip and
 * cbCheck can be used as soon as it returns. Every click goes through onViewClicked: cancel
 * dismisses, the agreement link opens a web page, and accept works only when the box is ticked.
 * Accept posts a signed request, and on success it notifies the OnAgreeListener and then
 * dismisses.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.ChannelUtils;
import com.elvovel.chatroom.util.ResourceUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 进入房间时 同意用户协议弹框
 */

public class AcceptAgreementDialog extends Dialog {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    private Context context;
    /**
     * Optional; when it is null, a successful acceptance only dismisses the dialog.
     */
    private OnAgreeListener listener;

    public AcceptAgreementDialog(Context context) {
        super(context, R.style.accept_Dialog);
        this.context = context;
        initView();
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    private void initView() {
        setContentView(R.layout.dialog_user_accept_agreement);
        // For a Dialog this reaches AcceptAgreementDialog_ViewBinding's one-argument constructor,
        // which searches the decor view, so setContentView must come first.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen width, truncated: a 1080 px screen gives 864 px.
        params.width = (int) ((double) (MyApplication.getScreenWidth(context)) * 0.8);
        window.setAttributes(params);
        // The localized template takes the agreement title through %s and is parsed as HTML, so
        // markup in the string resource shows as styled text.
        tvTip.setText(Html.fromHtml(String.format(ResourceUtils.getString(R.string.join_room_user_agreement), "《主播直播协议》")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_accept, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_accept:
                // Nothing is sent unless the box is ticked; otherwise a centered toast asks the
                // user to tick it.
                if (cbCheck.isChecked()) {
                    submitAcceptance();
                } else {
                    ToastUtils.showCenterToast(context, "请勾选协议");
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webUrl", "https://h5.agreements.example:9445//broadcastAgreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext));
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提交接受用户协议通知
     */
    private void submitAcceptance() {
        // TreeMap keeps the parameters sorted by key before signing, and the same user id is also
        // passed as its own request argument.
        Map<String, String> params = new TreeMap<>();
        params.put("userId", MyApplication.getUserId());
        new HttpTask<Boolean>(context, RServicesUpload.getRequest(context).acceptAgreement(MyApplication.getUserId(), SignUtil.getInstance().sign(context, params))).handleErroResponse(new HttpTask.ResponseErrorListener<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (listener != null) listener.onAgree("同意");
                dismiss();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }
        });
    }

    /**
     * Callback for a confirmed acceptance; the only call shown passes a fixed text.
     */
    public interface OnAgreeListener {
        void onAgree(String msg);
    }
}
