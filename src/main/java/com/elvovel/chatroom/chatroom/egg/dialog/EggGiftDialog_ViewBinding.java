/*
 * A ButterKnife binding that assigns the gift grid, the close button and the title view to
 * EggGiftDialog's fields, with no click handling, and nulls them again on unbind.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EggGiftDialog_ViewBinding implements Unbinder {
    private EggGiftDialog target;

    @UiThread
    public EggGiftDialog_ViewBinding(EggGiftDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, and the cast fails if the view's type does not
        // match.
        target.mRecycleGift = Utils.findRequiredViewAsType(source, R.id.recycle_img, "field 'mRecycleGift'", RecyclerView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EggGiftDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleGift = null;
        target.tvBtn = null;
        target.tvTotal = null;
    }
}
