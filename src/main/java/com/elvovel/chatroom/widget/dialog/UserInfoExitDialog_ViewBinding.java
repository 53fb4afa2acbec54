/*
 * Wires a UserInfoExitDialog to its view tree. It fills the dialog's four text-view fields by id
 * and sends clicks on the left and right views to onViewClicked through debouncing listeners.
 * unbind later nulls those fields and removes the listeners. It keeps its own references to the
 * two clickable views so it can detach them after the dialog's fields are gone.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class UserInfoExitDialog_ViewBinding implements Unbinder {
    private UserInfoExitDialog target;

    private View leftView;
    private View rightView;

    @UiThread
    public UserInfoExitDialog_ViewBinding(final UserInfoExitDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
        target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_tip is required like the others, so a layout without it fails here instead of later
        // in initViews.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoExitDialog target = this.target;
        // A second unbind is rejected with an exception, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        // tvTip must be cleared along with the other fields so the dialog holds no view after
        // unbinding.
        target.tvTip = null;

        // Listeners are removed after the fields are nulled, using the references kept in this
        // object rather than the dialog's cleared fields.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
