/*
 * Shows a message dialog with a single confirm button. Callers set the text, the button label and
 * a click listener through setters before the dialog is shown, and initViews copies the text and
 * label into the bound views. onStart sizes the window to 60% of the screen width on a transparent
 * background. A tap on the confirm view reaches onViewClicked through the binding class and is
 * passed on to the stored listener.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * @function: App内的消息对话框
 */

public class OneButtonDialog extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * A null label means initViews shows the fixed default label instead.
     */
    private String confirmText;
    private View.OnClickListener confirmListener;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_one_button;
    }

    /**
     * The setters only store values. initViews reads the content and label once, so later calls do
     * not update views that already exist.
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmListener(View.OnClickListener view) {
        this.confirmListener = view;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = ScreenUtils.getScreenWidth();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is truncated by the cast, so a 1080 px screen gives a 648 px dialog.
        lp.width = (int) (width * 0.6);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Only null falls back to the default label; an empty string is shown as an empty label.
        mTvConfirm.setText(confirmText==null?"我知道了":confirmText);
        mTvContent.setText(content);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // With no listener a tap does nothing, and the dialog is never dismissed here; the
        // listener must do that itself if needed.
        if (confirmListener != null) {
            confirmListener.onClick(mTvConfirm);
        }
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as the IllegalStateException raised when committing
        // after the host saved its state, is dropped, and no dialog appears.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            //do nothing
        }
    }
}
