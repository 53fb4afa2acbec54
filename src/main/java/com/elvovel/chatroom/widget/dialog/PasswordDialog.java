/*
 * Asks for a four-character password in a centered dialog and hands it to a PasswordCallback.
 * onCreate sets the layout, then initViews wires the buttons and the input listener, which keeps
 * passwordValid in step with the typed length. Pressing submit either shows an error or, when a
 * callback is set, sends the password, hides the keyboard and closes the dialog. A caller that
 * rejects the password can call showError, which also clears the input so the user types it again.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.PasswordView;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private PasswordCallback callback;

    private boolean passwordValid = false;
    private TextView cancelView;
    private TextView submitView;
    private ImageView icon;
    private String title;
    PasswordView passwordView;
    private TextView errorView;
    private TextView hintView;
    private String tip;
    private String password = "";
    private int flag;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    public PasswordDialog(Context context, int themeResId,int flag, PasswordCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
        this.flag=flag;
    }
    public PasswordDialog(Context context, int themeResId, PasswordCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
    }

    public PasswordDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
    }

    protected PasswordDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    public PasswordDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches
        // inside it.
        setContentView(R.layout.activity_password_room);
        // A touch outside the window won't close the dialog; the cancel button or a call to
        // dismiss must.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        this.initViews();

    }
    private void initViews() {
        cancelView = (TextView) findViewById(R.id.cancel_action);
        submitView = (TextView) findViewById(R.id.sumb_action);
        passwordView = findViewById(R.id.verificationView);
        errorView = (TextView) findViewById(R.id.passwrod_error_tv);


        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        passwordView.setCipherEnable(false);
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onPasswordChanged(String content) {
                // Reads the view's current password rather than content: "1234" gives true, and
                // "123" gives false.
                passwordValid = passwordView.getPassword().length() == 4;
            }

            @Override
            public void onPasswordInput(String content, boolean isComplete) {

            }

            @Override
            public void onPasswordCleared() {
                password = "";
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.sumb_action:
                // Any length other than 4 lands here, so a partly typed password also gets this
                // message.
                if (!passwordValid) {
                    errorView.setText("密码不能为空");
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    // The password is submitted, the keyboard hidden and the dialog closed only
                    // when a callback is set and the password is non-empty. Otherwise the click
                    // does nothing and the dialog stays open.
                    if (callback != null && !passwordView.getPassword().equals("")) {
                        callback.onSubmit(passwordView.getPassword());
                        KeyboardUtils.hideSoftInput(passwordView);
                        dismiss();
                    }
                }
                break;
        }
    }


    /**
     * Needs onCreate to have run, because errorView and passwordView are found there. Marking the
     * input invalid makes submit show the error again until a new four-character password is
     * typed.
     */
    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        passwordValid = false;
        passwordView.clearPassword();
    }

    /**
     * Implemented by the dialog's owner; onSubmit receives the text exactly as the password view
     * returns it.
     */
    public interface PasswordCallback {

        void onSubmit(String password);

        void onForgot(String tip);

        void onClick(Dialog dialog, int type);
    }

}
