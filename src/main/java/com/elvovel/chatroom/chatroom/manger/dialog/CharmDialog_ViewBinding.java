/*
 * Butter Knife view binding for CharmDialog. The constructor finds each bound view by its id in
 * the given view and writes it into the dialog's package-private fields, and unbind sets those
 * fields back to null.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class CharmDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private CharmDialog target;

    @UiThread
    public CharmDialog_ViewBinding(CharmDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source,R.id.list_view,"field 'mRecycler'", RecyclerView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source,R.id.tv_select_all,"field 'tvSelectAll'", TextView.class);
        target.tvClearSelect = Utils.findRequiredViewAsType(source,R.id.tv_select_clear,"field 'tvClearSelect'", TextView.class);
        target.tvClearAll = Utils.findRequiredViewAsType(source,R.id.tv_clear_all,"field 'tvClearAll'", TextView.class);
        target.ivCancle = Utils.findRequiredViewAsType(source,R.id.iv_cancel,"field 'ivCancle'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CharmDialog target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the dialog's references to its views.
        target.mRecycler = null;
        target.tvSelectAll = null;
        target.tvClearSelect = null;
        target.tvClearAll = null;
        target.ivCancle = null;
    }
}
