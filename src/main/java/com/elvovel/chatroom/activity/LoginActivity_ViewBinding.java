/*
 * Connects LoginActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type, and routes clicks
 * from seven views to onViewClicked through debouncing listeners. It keeps its own references to
 * those clickable views so that unbind can detach their listeners and clear both them and the
 * activity's fields. unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private LoginActivity target;
    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View getVerView;
    private View submitView;
    private View wechatView;
    private View qqView;
    private View serviceAgreementView;
    private View titleView;
    private View privacyAgreementView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity must have set its
        // content view before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field when the id is missing or the view has another
        // type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        View view;
        // This view is both a field and a click source, so it is found once and then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.get_ver_tv, "field 'getVerTv' and method 'onViewClicked'");
        target.getVerTv = Utils.castView(view, R.id.get_ver_tv, "field 'getVerTv'", TextView.class);
        getVerView = view;
        // Wraps the click so quick repeats are debounced before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etVerfi = Utils.findRequiredViewAsType(source, R.id.et_verfi, "field 'etVerfi'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
        target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
        target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'personXieyi' and method 'onViewClicked'");
        target.personXieyi = Utils.castView(view, R.id.tv_service_agreement, "field 'personXieyi'", TextView.class);
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivNumCancel = Utils.findRequiredViewAsType(source, R.id.iv_num_cancle, "field 'ivNumCancel'", ImageView.class);
        target.ivCodeCancel = Utils.findRequiredViewAsType(source, R.id.iv_code_cancel, "field 'ivCodeCancel'", ImageView.class);
        // The title and the privacy link have no field; only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references so the views are not reached through it after
        // unbinding.
        target.etPhone = null;
        target.getVerTv = null;
        target.etVerfi = null;
        target.tvSubmit = null;
        target.ivWechat = null;
        target.ivQq = null;
        target.personXieyi = null;
        target.ivNumCancel = null;
        target.ivCodeCancel = null;

        // Detaches every click listener, each of which holds the activity, then drops the view
        // references.
        getVerView.setOnClickListener(null);
        getVerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }
}
