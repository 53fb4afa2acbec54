/*
 * Shows a no-title confirmation dialog with a transparent background, a message, a cancel button
 * and a confirm button. The message comes either from a "msg" argument stored by
 * newInstanceWithMessage and read back in onCreateView, or from setMessage once the view exists.
 * setConfirmText, setCancelText and setMessage write to bound views, so they only work after
 * onCreateView has bound the layout. Clicks on both buttons go to onViewClicked: cancel dismisses
 * the dialog, while confirm dismisses it and then calls the ConfirmListener given through
 * setListener.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;

public class CancelAttenDialogFragment extends DialogFragment {


    /**
     * Public, and also settable through setListener. While it is null the confirm button does
     * nothing at all, not even dismiss.
     */
    public ConfirmListener listener;

    /**
     * Cast from the context in onAttach, which throws ClassCastException if the fragment is
     * attached to a context that is not an Activity.
     */
    private Activity activity;
    /**
     * Holds the result of ButterKnife.bind from onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for STYLE_NO_TITLE and the
        // dialog theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public static CancelAttenDialogFragment newInstance() {
        return new CancelAttenDialogFragment();
    }

    /**
     * Stores msg under the "msg" key, which onCreateView reads back into tvMsg.
     */
    public static CancelAttenDialogFragment newInstanceWithMessage(String msg) {
        CancelAttenDialogFragment cancelAttenDialogFragment = new CancelAttenDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        cancelAttenDialogFragment.setArguments(bundle);
        return cancelAttenDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_cancelatten, container, false);
        // 透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

//绑定刀子
        unbinder = ButterKnife.bind(this, view);

        // Arguments are null when the dialog is built with newInstance, which leaves the message
        // as the layout's default text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                tvMsg.setText(bundle.getString("msg"));
            } catch (Exception e) {

            }

        }
        return view;
    }

    /**
     * Requires onCreateView to have run first; before that tvConfirm is null and this call throws
     * NullPointerException. The same holds for setCancelText and setMessage.
     */
    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setMessage(String message) {
        tvMsg.setText(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * A single handler for both buttons, reached through the debounced click listeners set up by
     * the view binding.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // dismiss runs before onConfirm, so the listener is called while the dialog is
                    // already closing.
                    dismiss();
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface ConfirmListener {
        public void onConfirm();
    }
}
