/*
 * Binds DressHeadFragment's recyclerview and refreshLayout fields to the views with matching ids
 * in the given root, and fails if either view is missing or of the wrong type. unbind nulls both
 * fields and the target reference.
 */
package com.elvovel.chatroom.chatroom.shop.dress.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DressHeadFragment_ViewBinding implements Unbinder {
    private DressHeadFragment target;

    @UiThread
    public DressHeadFragment_ViewBinding(DressHeadFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DressHeadFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
