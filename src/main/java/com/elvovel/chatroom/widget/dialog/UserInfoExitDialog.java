/*
 * Shows a two-button dialog with a content line and an optional tip line, using the
 * dialog_user_exit_button layout. Callers store the labels, content, tip and listeners through
 * setters, and initViews applies them to the bound views. A non-empty tip also restyles the text.
 * onStart sets the window to 75% of the screen width with a transparent background. Each button
 * dismisses the dialog, then calls its listener, and destroying the fragment posts a TabMarker on
 * the default EventBus.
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

public class UserInfoExitDialog extends BaseDialogFragment {

    /**
     * tip is optional: null or empty leaves the tip view as the layout defines it, and anything
     * else switches the colour scheme in initViews.
     */
    private String leftText, rightText, content,tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    private View.OnClickListener leftClickListener, rightClickListener;

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Bound like the other views, so the layout must contain tv_tip even when no tip is ever set.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public void onStart() {
        super.onStart();
        final int width = ScreenUtils.getScreenWidth();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.75) = 810 pixels of dialog
        // width.
        params.width = (int) (width * 0.75);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_exit_button;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        mTvContent.setText(content);
        mTvLeft.setText(leftText == null ? "确定" : leftText);
        mTvRight.setText(rightText == null ? "取消" : rightText);
        // Both null and empty count as no tip. With a tip such as "x", the tip is shown in black
        // and the content is dimmed to cl_8c8c8c. Otherwise both views keep the text and colours
        // of the layout.
        if (tip!=null && !tip.equals("")){
            tvTip.setText(tip);
            tvTip.setTextColor(getResources().getColor(R.color.black));
            mTvContent.setTextColor(getResources().getColor(R.color.cl_8c8c8c));
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Dismissing first means the listener runs while the dialog is already closing,
                // the same order as the right button.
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
        // Fires on every destroy, including ones not caused by either button.
        EventBus.getDefault().post(new TabMarker());
    }
}
