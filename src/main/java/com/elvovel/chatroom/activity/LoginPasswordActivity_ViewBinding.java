/*
 * Binds LoginPasswordActivity's annotated fields to views found under a root view and routes
 * clicks from seven views to its onViewClicked. The constructor looks up each required view, casts
 * it into the target's field, and for clickable views installs a debouncing listener and keeps the
 * view. unbind() clears the target's fields, then detaches and drops each stored listener. A
 * second unbind() throws because target is already null.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * Binds LoginPasswordActivity's fields and click handlers to views. Each numbered view field keeps
 * a view that got a listener so unbind() can remove it.
 */
public class LoginPasswordActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks the bindings as already cleared; unbind() checks it first.
     */
    private LoginPasswordActivity target;

    private View view2131298127;
    private View view2131297055;
    private View view2131297021;
    private View view2131298122;
    private View view2131297772;
    private View view2131298017;
    private View view2131298088;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    @UiThread
    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a field and a click listener.
        View view;
        // Each required lookup needs the id present in source and of the stated type. The
        // description string names the field in the error raised when it is not.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131298127 = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked; the
        // clicked view is passed through so its id picks the case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titlerightTv = Utils.findRequiredViewAsType(source, R.id.tv_other_way, "field 'titlerightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
        target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        view2131297772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sms_login_tv, "field 'sms_login_tv' and method 'onViewClicked'");
        target.sms_login_tv = Utils.castView(view, R.id.sms_login_tv, "field 'sms_login_tv'", TextView.class);
        view2131298088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPsd' and method 'onViewClicked'");
        target.tvForgetPsd = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPsd'", TextView.class);
        view2131298017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'personXieyi' and method 'onViewClicked'");
        target.personXieyi = Utils.castView(view, R.id.tv_service_agreement, "field 'personXieyi'", TextView.class);
        view2131298122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_qq and tv_privacy_agreement have no fields in the activity, so only the view is kept,
        // for unbind().
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginPasswordActivity target = this.target;
        // Reading target into a local and nulling the field first means a repeat call fails here
        // instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields this binding assigned are cleared.
        target.etPhone = null;
        target.etPassword = null;
        target.tvSubmit = null;
        target.titlerightTv = null;
        target.ivWechat = null;
        target.sms_login_tv = null;
        target.tvForgetPsd = null;
        target.personXieyi = null;

        // Each listener is removed before its view reference is dropped, so the view stops holding
        // a listener that points at the activity.
        view2131298127.setOnClickListener(null);
        view2131298127 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131298088.setOnClickListener(null);
        view2131298088 = null;
        view2131298017.setOnClickListener(null);
        view2131298017 = null;
        view2131298122.setOnClickListener(null);
        view2131298122 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;
    }
}
