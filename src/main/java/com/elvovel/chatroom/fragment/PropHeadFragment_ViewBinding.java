/*
 * Connects PropHeadFragment's grid, refresh layout and frame container to views in its inflated
 * layout, and clears them in unbind. Each lookup fails if the id is missing or the view has a
 * different type. unbind nulls all three fields and rejects a second call on the same binding.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropHeadFragment_ViewBinding implements Unbinder {
  private PropHeadFragment target;

  @UiThread
  public PropHeadFragment_ViewBinding(PropHeadFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropHeadFragment target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSmartRefreshLayout = null;
    target.mFrameLayout = null;
  }
}
