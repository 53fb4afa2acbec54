/*
 * Fills GiftNumPop's RecyclerView field from the inflated content, and clears it on unbind.
 */
package com.elvovel.chatroom.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class GiftNumPop_ViewBinding implements Unbinder {
  private GiftNumPop target;

  @UiThread
  public GiftNumPop_ViewBinding(GiftNumPop target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftNumPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
