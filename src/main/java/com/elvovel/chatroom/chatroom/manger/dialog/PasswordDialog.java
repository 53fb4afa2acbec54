/*
 * Shows a centred, wrap-content dialog where the user types a four-character password into a
 * PasswordView and confirms or cancels it. An input listener on the view keeps the passwordValid
 * flag current as text changes. The single onClick handler reads that flag: a valid entry is
 * passed to the optional PasswordListener's onSubmit and the dialog closes, and anything else
 * keeps it open with an error label and a toast. Cancel calls the listener's onCancel before
 * dismissing. Views exist only after onCreate, so the listener must be set through a constructor
 * or setListener before the buttons are used.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.PasswordView;

/**
 * Handles its own button clicks, so both buttons go through one onClick that switches on the view
 * id.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**编辑密码成功监听事件**/
    private PasswordListener listener;
    /**
     * True only while the PasswordView holds exactly four characters. It starts false, so pressing
     * submit before typing anything shows the error.
     */
    private boolean passwordValid = false;//非空检验
    private TextView cancelView, submitView, errorView, hintView;

    private String passwordText;

    private ImageView icon;

    private String tag;
    private int mode;

    private String title;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PasswordDialog(Context context, int themeResId, int mode, PasswordListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    public PasswordDialog(Context context, int themeResId, PasswordListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    public PasswordDialog(Context context, int themeResId, String tag) {
        super(context, themeResId);
        this.context = context;
        this.tag = tag;
    }

    protected PasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The listener is optional because both button paths check it for null before calling it.
     */
    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the title and returns this dialog so that calls can be chained.
     */
    public PasswordDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set_room);
        // Outside taps cannot close the dialog, so a tap-close goes through the buttons. The back
        // key can still cancel it without onCancel being called.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // The lookups in initViews need the layout inflated by setContentView, so this call must
        // come after it.
        initViews();
    }

    PasswordView passwordView;

    private void initViews() {
        cancelView = findViewById(R.id.cancel_action);

        submitView = findViewById(R.id.sumb_action);
        passwordView = findViewById(R.id.verificationView);
        errorView = findViewById(R.id.passwrod_error_tv);
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        passwordView.setCipherEnable(false);
        passwordView.setPasswordListener(new PasswordView.InputListener() {

            @Override

            public void onPasswordChanged(String text) {

                // Recomputed from the view's whole current contents on every change. For example,
                // "123" gives false and "1234" gives true.
                passwordValid = passwordView.getPassword().length() == 4;

            }

            @Override

            public void onPasswordComplete() {

            }

            @Override
            public void onPasswordCleared() {
                passwordText = "";
            }

            @Override
            public void onKeyEnter(String text, boolean isComplete) {

            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                if (null != listener) {
                    listener.onCancel();
                }
                this.dismiss();
                break;
            case R.id.sumb_action:
                // With fewer than four characters the dialog stays open and shows the error in
                // both the label and a centred toast. With four characters it submits if a
                // listener is set, then closes.
                if (passwordValid) {
                    if (null != listener && !passwordView.getPassword().equals("")) {
                        listener.onSubmit(passwordView.getPassword());
                    }
                    this.dismiss();
                } else {
                    errorView.setText("密码不能为空");
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtils.showCenterToast(getContext(), "密码不能为空");
                }

                break;
        }
    }


    /**
     * The caller's callbacks. onSubmit receives the entered text and onCancel runs when the cancel
     * button closes the dialog.
     */
    public interface PasswordListener {
        void onSubmit(String password);

        void onCancel();
    }
}
