/*
 * Connects MyPropRecordActivity to its list, its refresh layout and its frame layout, and clears
 * those fields in unbind. Missing or wrongly typed views make the constructor throw. No click
 * listeners are set, so unbind only nulls the three fields. unbind may be called once; a second
 * call throws.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * describe:道具购买记录
 */

public class MyPropRecordActivity_ViewBinding implements Unbinder {
    private MyPropRecordActivity target;

    @UiThread
    public MyPropRecordActivity_ViewBinding(MyPropRecordActivity target) {
        // The window's decor view is the search root, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPropRecordActivity_ViewBinding(MyPropRecordActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyPropRecordActivity target = this.target;
        // The target being null marks bindings that were already cleared, so a repeated unbind
        // fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mSmartRefreshLayout = null;
        target.mFrameLayout = null;
    }
}
