/*
 * Shows the dialog_invite_mic layout, and initViews has nothing to set up. Taps on both buttons
 * come through the click bindings into onViewClicked.
 */
package com.elvovel.chatroom.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * Dialog whose confirm button reports to a ClickListener; cancel closes it.
 */
public class InviteMicDialog extends BaseDialogFragment {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Optional. It stays null until setListener is called, and a confirm tap without a listener
     * does nothing.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_mic;
    }



    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm does not dismiss, so the dialog stays open unless the listener closes
                // it.
                if (listener != null) {
                    listener.onClick();
                }
                break;
            default:
                break;
        }
    }

    public interface ClickListener {
        void onClick();
    }
}
