/*
 * Dialog fragment that shows a title and a VerifyEditText for entering a room key, and hands the
 * entered text to a listener on confirm. setTitle has to be called before the view is created,
 * because onCreateView applies the title only then. Views and clicks are bound with ButterKnife in
 * onCreateView. Cancel dismisses, and confirm dismisses and then calls the listener.
 */
package com.elvovel.chatroom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.VerifyEditText;

/**
 * 设置密码弹框
 */

public class RoomSetKeyDialog extends DialogFragment {

    @BindView(R.id.dialog_room_key_tv)
    TextView mTitleTv;
    @BindView(R.id.verifyEditText)
    VerifyEditText verifyEditText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public OnKeyConfirmListener keyListener;
    String title;
    Unbinder unbinder;

    public RoomSetKeyDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the title bar is removed
        // and the custom theme is applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    public void setKeyListener(OnKeyConfirmListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passes no arguments, so the title and listener must be set on the returned instance before
     * it is shown.
     */
    public static RoomSetKeyDialog newInstance() {
        RoomSetKeyDialog keyDialog = new RoomSetKeyDialog();
        return keyDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_set_key, container, false);
        // A transparent window background lets the layout's own shape show at the edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);
        // A null or empty title leaves the layout's default text in place.
        if (mTitleTv != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no listener, confirm does nothing and the dialog stays open; with one, the
                // dialog is dismissed first and the key is then read from the still-bound field.
                if (keyListener != null) {
                    dismiss();
                    keyListener.onKeyConfirm(verifyEditText.getContent().toString());
                }
                break;
        }
    }

    public interface OnKeyConfirmListener {
        void onKeyConfirm(String key);
    }
}
