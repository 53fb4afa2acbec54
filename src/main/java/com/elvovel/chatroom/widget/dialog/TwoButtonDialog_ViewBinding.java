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
 * Binds the dialog's three TextViews and routes clicks on both buttons to onViewClicked.
 */
public class TwoButtonDialog_ViewBinding implements Unbinder {
    private TwoButtonDialog target;

    private View leftView;
    private View rightView;

    @au
    public TwoButtonDialog_ViewBinding(final TwoButtonDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = e_2.b(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The view is fetched first and then cast, so the same view serves as the field and keeps
        // a reference for removing the click listener in unbind.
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
    }

    @Override
    @i_2
    public void unbind() {
        TwoButtonDialog target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Clearing the listeners removes the anonymous classes' hold on the dialog through the
        // captured target.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
