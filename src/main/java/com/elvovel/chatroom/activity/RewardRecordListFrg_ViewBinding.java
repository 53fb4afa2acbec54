/*
 * Binds RewardRecordListFrg's recycler and smartRefreshLayout fields to their views under the
 * given root, failing with an exception when either id is missing or has the wrong type. unbind
 * nulls both fields and may run only once; a second call throws.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RewardRecordListFrg_ViewBinding implements Unbinder {
    private RewardRecordListFrg target;

    @UiThread
    public RewardRecordListFrg_ViewBinding(RewardRecordListFrg target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // initData calls methods on both fields, so they must be bound before it runs.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardRecordListFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.smartRefreshLayout = null;
    }
}
