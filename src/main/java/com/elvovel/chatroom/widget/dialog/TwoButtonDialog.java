/*
 * Shows a confirmation dialog with one content line and two text buttons, configured through
 * setters before it is shown. The setters only store fields, and initViews later copies those
 * fields into the bound text views. onStart sizes the window to a share of the screen width. A
 * click on either button dismisses the dialog first and then runs that button's listener. Every
 * destruction of the fragment posts a TabMarker on the default EventBus.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.event.TabMarker;

import org.greenrobot.eventbus.EventBus;

public class TwoButtonDialog extends BaseDialogFragment {

    private String leftText, rightText, content;

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Either listener may stay null, in which case its button only dismisses the dialog.
     */
    private View.OnClickListener leftClickListener, rightClickListener;

    public void setContent(String content) {
        this.content = content;
    }



    @Override
    public void onStart() {
        super.onStart();
        final int width = ScreenUtils.getScreenWidth();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window gets 70% of the screen width, truncated by the int cast. For example, a
        // 1080-pixel screen gives 756 pixels. Height is left as the window's existing setting.
        params.width = (int) (width * 0.7);
        window.setAttributes(params);
        // Clearing the default dialog background lets the layout's own shape and corners show at
        // the edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_two_button;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mTvContent.setText(content);
        // Only a null label falls back to the built-in default text; an empty string is kept and
        // shows a blank button.
        mTvLeft.setText(leftText == null ? "确定" : leftText);
        mTvRight.setText(rightText == null ? "取消" : rightText);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Dismiss runs before the listener, so a listener that opens another dialog does
                // so after this one has been asked to close.
                dismiss();
                if (leftClickListener != null)
                    leftClickListener.onClick(mTvLeft);
                break;
            case R.id.tv_right:
                dismiss();
                if (rightClickListener != null)
                    rightClickListener.onClick(mTvRight);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether the dialog closed through a button, through another
        // dismissal or through the fragment being torn down, so TabMarker subscribers hear of each
        // close.
        EventBus.getDefault().post(new TabMarker());
    }
}
