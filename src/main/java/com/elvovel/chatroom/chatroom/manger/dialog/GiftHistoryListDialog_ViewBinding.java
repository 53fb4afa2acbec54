/*
 * Butter Knife view binding for GiftHistoryListDialog. The constructor finds the list and title
 * views by id and assigns them to the dialog's fields, and unbind sets them back to null.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class GiftHistoryListDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; null after unbind, which is what a second unbind checks.
     */
    private GiftHistoryListDialog target;

    @UiThread
    public GiftHistoryListDialog_ViewBinding(GiftHistoryListDialog target, View source) {
        this.target = target;

        // Throws if either view is missing or not of the expected class.
        target.recycle = Utils.findRequiredViewAsType(source,R.id.my_recycle,"field 'recycle'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GiftHistoryListDialog target = this.target;
        // A second unbind is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.tvTitle = null;
    }
}
