/*
 * Links the fragment's two @BindView fields to the views inside its layout when the view is
 * created, and clears them again on unbind so the fragment no longer refers to the destroyed
 * views.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeHotFragment_ViewBinding implements Unbinder {
  private HomeHotFragment target;

  @UiThread
  public HomeHotFragment_ViewBinding(HomeHotFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is absent or has a different
    // view type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
