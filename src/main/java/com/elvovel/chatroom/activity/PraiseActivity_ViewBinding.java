/*
 * Assigns the three views PraiseActivity binds with @BindView (the list, the refresh container and
 * the frame its loading layout wraps) and clears them on unbind; with no click listeners,
 * unbinding only nulls fields.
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

public class PraiseActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private PraiseActivity activity;

    @UiThread
    public PraiseActivity_ViewBinding(PraiseActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
        this.activity = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // lacking any of the three fails at bind time.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.mRecycler = null;
        target.mSmartRefreshLayout = null;
        target.mFrameLayout = null;
    }
}
