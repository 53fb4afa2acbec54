/*
 * newInstance puts the message into the arguments, and onCreateView inflates dialog_alert, binds
 * the view with ButterKnife and sets tvMsg from those arguments. onViewClicked routes the two
 * button ids. onDestroyView releases the Unbinder, so the bound fields are usable only between
 * those two calls.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chatroom.k8.R;

/**
 * Message dialog with cancel and confirm buttons; both close it, confirm first calls the
 * confirm listener.
 */
public class ImpDialogFragment extends DialogFragment {

    private static final String KEY_MSG = "msg";

    TextView tvMsg;
    TextView tvCancel;
    TextView tvConfirm;
    private Unbinder unbinder;
    private View.OnClickListener confirmListener;

    /**
     * Kept in the arguments Bundle, not a field, so the message is restored when the system
     * recreates the fragment.
     */
    public static ImpDialogFragment newInstance(String msg) {
        ImpDialogFragment fragment = new ImpDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in a field, so a fragment the system recreates from its arguments comes back
     * without one and confirm just closes it.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background means only the layout's own background is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            tvMsg.setText(args.getString(KEY_MSG));
        }
        return view;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded and nulled so a second onDestroyView does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
