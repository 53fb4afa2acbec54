/*
 * Binds EditNameActivity's annotated view fields to views found under a root view, and routes
 * clicks on the save label, back icon and clear icon to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that root. Every lookup
 * is required, so a missing id or a wrong view type fails at bind time with a message naming the
 * field. unbind clears the fields and listeners; a second call throws IllegalStateException.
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

public class EditNameActivity_ViewBinding implements Unbinder {
    private EditNameActivity target;
    /**
     * Views that were given listeners, kept here so unbind can detach those listeners after the
     * activity's fields are nulled.
     */
    private View viewTvSave;
    private View viewBackIv;
    private View viewClearImg;

    @UiThread
    public EditNameActivity_ViewBinding(EditNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
        this.target = target;

        View view;
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
        // Found once as a plain View so the same reference can be cast into the field, stored for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick
        // double tap on save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etContentSum = Utils.findRequiredViewAsType(source, R.id.et_content_sum, "field 'etContentSum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
        target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_img, "field 'clear_img' and method 'onViewClicked'");
        target.clear_img = Utils.castView(view, R.id.clear_img, "field 'clear_img'", ImageView.class);
        viewClearImg = view;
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
        EditNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the rest makes any later unbind fail the check above and
        // throw.
        this.target = null;

        target.tvCancel = null;
        target.headerTvText = null;
        target.tvSave = null;
        target.etContent = null;
        target.etContentSum = null;
        target.back_iv = null;
        target.clear_img = null;

        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewClearImg.setOnClickListener(null);
        viewClearImg = null;
    }
}
