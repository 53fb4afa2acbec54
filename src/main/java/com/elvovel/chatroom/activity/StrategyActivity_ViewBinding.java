/*
 * Binds StrategyActivity's RecyclerView field to the recycler id and clears it in unbind. The
 * one-argument constructor searches the activity's decor view, and a missing or wrongly typed view
 * throws with the field description.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
