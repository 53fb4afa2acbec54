/*
 * Binds EditPassWordActivity's three EditTexts and the old-password FrameLayout from a root view,
 * and forwards confirm clicks to the no-argument onViewClicked through a debouncing listener. The
 * confirm view is kept only here, not in an activity field, so unbind can remove its listener.
 * Lookups are required, so a missing id or a wrong type fails at bind time. A second unbind throws
 * IllegalStateException.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EditPassWordActivity_ViewBinding implements Unbinder {
    private EditPassWordActivity target;
    private View viewTvConfirm;

    @UiThread
    public EditPassWordActivity_ViewBinding(EditPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPassWordActivity_ViewBinding(final EditPassWordActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'mEtPassword1'", EditText.class);
        target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtPassword2'", EditText.class);
        target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password_fl, "field 'mOldPassword'", FrameLayout.class);
        // This view has only a method binding and no field, so it is found as a plain View and
        // never cast.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is dropped because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPassWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPassword1 = null;
        target.mEtPassword2 = null;
        target.mEtOldPassword = null;
        target.mOldPassword = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
