/*
 * Binds the mark dialog's grid and routes its close and finish clicks to onViewClicked, then
 * clears both in unbind. The two clicked views are held only so unbind can detach their listeners.
 * unbind throws if the bindings were already cleared.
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

public class RoomChooseMarkDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings are already released.
     */
    private RoomChooseMarkDialog target;

    private View viewClose;
    private View viewFinish;

    @UiThread
    public RoomChooseMarkDialog_ViewBinding(final RoomChooseMarkDialog target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent or the view is not a
        // RecyclerView.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.dialog_choose_mark_recycle, "field 'mRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dialog_choose_mark_close_img, "method 'onViewClicked'");
        viewClose = view;
        // Close and finish share one handler, and the dialog branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_choose_mark_finish_tv, "method 'onViewClicked'");
        viewFinish = view;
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
        // Copied to a local before nulling, so the rest of unbind can still reach the dialog.
        RoomChooseMarkDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;

        // The listener is removed before the reference is dropped, so these views stop calling
        // into the dialog.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
