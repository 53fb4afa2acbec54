/*
 * Binds StrageFragment's RecyclerView field to the R.id.recycler view and clears it again on
 * unbind.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class StrageFragment_ViewBinding implements Unbinder {
    private StrageFragment target;

    @UiThread
    public StrageFragment_ViewBinding(StrageFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StrageFragment target = this.target;
        // The target is dropped on the first unbind, so a repeat call throws instead of clearing
        // the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
