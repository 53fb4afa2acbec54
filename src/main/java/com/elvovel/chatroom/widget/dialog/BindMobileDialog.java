/*
 * Asks the user to bind a mobile number. It logs an analytics event when set up, shows the prompt
 * with one colored, clickable span that opens a web page, and offers cancel and confirm. Confirm
 * opens BindMobileActivity and dismisses, while cancel only dismisses. onStart sizes the window to
 * three quarters of the display width, with the height wrapping the content.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.BindMobileActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class BindMobileDialog extends BaseDialogFragment {

    /**
     * Bound by BindMobileDialog_ViewBinding; setupAgreementText needs it to be non-null.
     */
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_mobile;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Sends the event id with a localized label each time initViews runs.
        MobclickAgent.onEvent(MyApplication.getInstance().getBaseContext(),"pop_check_mobile_float",MyApplication.getInstance().getBaseContext().getString(R.string.umeng_pop_check_mobile_float));
        setupAgreementText();
    }

    private void setupAgreementText() {
        String content = getString(R.string.bind_mobile_content);
        SpannableString spanString = new SpannableString(content);
        // The range 2 to 17 excludes its end, so characters 2 through 16 are styled; the string
        // resource must have at least 17 characters or setSpan throws IndexOutOfBoundsException.
        // The clickable span below uses the same range, so the color and the tap target match.
        spanString.setSpan(new ForegroundColorSpan(0xFF0E8DEF), 2, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("webUrl","http://www.cac.gov.cn/2017-08/25/c_1121541842.htm");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                ds.setColor(0xFF0E8DEF);
            }
        }, 2, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spanString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then sizing is
        // skipped.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Width is 75% of the display pixels, truncated: 1080 px gives 810 px.
            window.setLayout((int) (dm.widthPixels * 0.75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                startActivity(new Intent(getActivity(), BindMobileActivity.class));
                dismiss();
                break;
        }
    }
}
