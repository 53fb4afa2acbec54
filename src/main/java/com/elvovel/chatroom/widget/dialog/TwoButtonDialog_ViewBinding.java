/*
 * Connects a TwoButtonDialog to its inflated layout. The constructor looks up the three text views
 * by id, stores them in the dialog's fields and routes clicks on both buttons to onViewClicked;
 * unbind undoes all of this. The description strings name the field and method in the error raised
 * when a required id is absent from the source view.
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

public class TwoButtonDialog_ViewBinding implements Unbinder {
    private TwoButtonDialog target;

    private View leftView;
    private View rightView;

    @UiThread
    public TwoButtonDialog_ViewBinding(final TwoButtonDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
        target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        // The button views are kept here so unbind can detach their listeners after the dialog's
        // fields are cleared.
        leftView = view;
        // DebouncingOnClickListener drops quickly repeated clicks, so a double tap reaches
        // onViewClicked once rather than dismissing twice.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoButtonDialog target = this.target;
        // Unbinding is allowed once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call hit the check above, even if
        // the rest of this method fails.
        this.target = null;

        target.mTvContent = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Removing the listeners matters because each anonymous listener captures the dialog,
        // which would otherwise stay reachable through these views.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
