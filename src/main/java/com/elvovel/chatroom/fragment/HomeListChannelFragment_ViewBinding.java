/*
 * Connects HomeListChannelFragment's grid and refresh layout fields to views found by id under the
 * given root, and clears them again on unbind. Each lookup requires the view to exist with the
 * stated type.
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

public class HomeListChannelFragment_ViewBinding implements Unbinder {
  private HomeListChannelFragment target;

  @UiThread
  public HomeListChannelFragment_ViewBinding(HomeListChannelFragment target, View source) {
    this.target = target;

    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top_view, "field 'rvTop'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.rvTop = null;
    target.refreshLayout = null;
  }
}
