/*
 * Connects ServiceFeedbackActivity's annotated fields to views in its layout and sends taps on the
 * cancel and save views to onViewClicked. The constructor finds each view by id under the given
 * root and throws, with the quoted field description, when one is missing or of the wrong type. It
 * keeps the two clickable views so unbind can remove their listeners. unbind nulls every field and
 * may run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * Function: 意见反馈
 */

public class ServiceFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as already cleared.
     */
    private ServiceFeedbackActivity target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it detaches
     * these listeners.
     */
    private View viewTvCancel;
    private View viewTvSave;

    @UiThread
    public ServiceFeedbackActivity_ViewBinding(ServiceFeedbackActivity target) {
        // Using the window's decor view as the root lets the lookups search the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceFeedbackActivity_ViewBinding(final ServiceFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.tv_cancel is absent, and the quoted text names both the field and the
        // click method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener filters rapid repeated taps before doClick forwards the view to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etContentSum = Utils.findRequiredViewAsType(source, R.id.et_content_sum, "field 'etContentSum'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
        target.frHeader = Utils.findRequiredViewAsType(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);
        target.tvContactWay = Utils.findRequiredViewAsType(source, R.id.tv_contact_way, "field 'tvContactWay'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceFeedbackActivity target = this.target;
        // A second unbind call fails here, before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.headerTvText = null;
        target.tvSave = null;
        target.etContent = null;
        target.etContentSum = null;
        target.ivBack = null;
        target.frHeader = null;
        target.tvContactWay = null;
        target.tvService = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
