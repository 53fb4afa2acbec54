/*
 * Binds the common dialog's list and wires its cancel view to the no-argument onViewClicked, then
 * clears both in unbind. The cancel view is held so unbind can remove its listener, and a second
 * unbind throws.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RoomCommonDialog_ViewBinding implements Unbinder {
    private RoomCommonDialog target;

    private View viewCancel;

    @UiThread
    public RoomCommonDialog_ViewBinding(final RoomCommonDialog target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent or the view is not a
        // RecyclerView.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view, since only this one view routes to it.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before nulling, so the following lines can still reach the dialog.
        RoomCommonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
