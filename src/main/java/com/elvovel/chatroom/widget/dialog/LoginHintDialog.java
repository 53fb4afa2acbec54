/*
 * Asks the user to log in. The close icon dismisses the dialog, and the login text hands control
 * to a LoginListener while leaving the dialog open. The Context saved in onAttach is used to
 * inflate the layout, and the click handlers are attached in onCreateView.
 */
package com.elvovel.chatroom.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;

/**
 * 提示登录
 */

public class LoginHintDialog extends DialogFragment {
    /**
     * Optional. If it is null, a login tap does nothing.
     */
    public LoginListener listener;
    /**
     * Set in onAttach, which runs before onCreateView inflates the layout with it.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Takes no arguments, so the listener has to be set with setListener after creation.
     */
    public static LoginHintDialog newInstance() {
        return new LoginHintDialog();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and a Holo light dialog theme with a minimum width.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent background, so only the inflated layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = View.inflate(context, R.layout.dialog_login_hint, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_login, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();

                break;
            case R.id.tv_login:
                // The dialog is not dismissed here; closing it after login is up to the listener.
                if (listener != null) {
                    listener.onLogin();
                }
                break;
            default:
                break;
        }
    }

    public interface LoginListener {
        void onLogin();
    }
}
