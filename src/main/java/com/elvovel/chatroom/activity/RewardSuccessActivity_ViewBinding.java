/*
 * Binds RewardSuccessActivity's text view and routes clicks on seven views to its onViewClicked.
 * The one-argument constructor binds against the window's decor view, and the two-argument one
 * binds against any given root. The fields keep the clickable views so that unbind can detach
 * their listeners. Each lookup fails with an exception naming the field or method when its id is
 * missing, and the content view also fails on a wrong type. unbind clears the content field and
 * every listener and may run only once; a second call throws.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RewardSuccessActivity_ViewBinding implements Unbinder {
    private RewardSuccessActivity target;

    /**
     * Stored only so unbind can remove the listener it set on each view.
     */
    private View headerBackView;
    private View llHhyView;
    private View flWxView;
    private View flFriendsView;
    private View flQqView;
    private View flQzoneView;
    private View flSinaView;

    @UiThread
    public RewardSuccessActivity_ViewBinding(RewardSuccessActivity target) {
        // The decor view is the window's root, so lookups reach every view in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardSuccessActivity_ViewBinding(RewardSuccessActivity target, View source) {
        this.target = target;

        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Click handlers are looked up without a type check, since they only need a View.
        headerBackView = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, so a double tap does not start two shares.
        headerBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_hhy is wired like the others, although onViewClicked has no case for its id.
        llHhyView = Utils.findRequiredView(source, R.id.ll_hhy, "method 'onViewClicked'");
        llHhyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        flWxView = Utils.findRequiredView(source, R.id.fl_wx, "method 'onViewClicked'");
        flWxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        flFriendsView = Utils.findRequiredView(source, R.id.fl_friends, "method 'onViewClicked'");
        flFriendsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        flQqView = Utils.findRequiredView(source, R.id.fl_qq, "method 'onViewClicked'");
        flQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        flQzoneView = Utils.findRequiredView(source, R.id.fl_qzone, "method 'onViewClicked'");
        flQzoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        flSinaView = Utils.findRequiredView(source, R.id.fl_sina, "method 'onViewClicked'");
        flSinaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardSuccessActivity target = this.target;
        // The target reference is the bound-state flag; clearing it first makes any later call
        // fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // into the activity after unbinding.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        llHhyView.setOnClickListener(null);
        llHhyView = null;
        flWxView.setOnClickListener(null);
        flWxView = null;
        flFriendsView.setOnClickListener(null);
        flFriendsView = null;
        flQqView.setOnClickListener(null);
        flQqView = null;
        flQzoneView.setOnClickListener(null);
        flQzoneView = null;
        flSinaView.setOnClickListener(null);
        flSinaView = null;
    }
}
