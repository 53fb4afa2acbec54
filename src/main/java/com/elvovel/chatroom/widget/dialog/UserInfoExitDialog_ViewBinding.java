package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.au;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.chatroom.k8.R;

/**
 * Binds the content, button and tip TextViews, and sends clicks on both buttons to onViewClicked.
 */
public class UserInfoExitDialog_ViewBinding implements Unbinder {
    private UserInfoExitDialog target;

    private View leftView;
    private View rightView;

    @au
    public UserInfoExitDialog_ViewBinding(final UserInfoExitDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = e_2.b(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Both buttons keep their views so unbind can detach the listeners. tvTip has no click
        // handler, so it is only bound.
        view = e_2.a(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
        target.mTvLeft = e_2.c(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = e_2.a(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = e_2.c(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTip = e_2.b(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @i_2
    public void unbind() {
        UserInfoExitDialog target = this.target;
        // Bindings can be cleared once only. A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.tvTip = null;

        // Removing the listeners breaks their reference to the dialog, which they capture as
        // target.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
