/*
 * Binds HomeRecommendChannelFragment's two RecyclerViews and its SmartRefreshLayout by id from the
 * source view, and unbind sets them back to null.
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

public class HomeRecommendChannelFragment_ViewBinding implements Unbinder {
  private HomeRecommendChannelFragment target;

  @UiThread
  public HomeRecommendChannelFragment_ViewBinding(HomeRecommendChannelFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so layout
    // and field types must match.
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top_view, "field 'rvTop'", RecyclerView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom_view, "field 'rvBottom'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendChannelFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;
    target.rvBottom = null;
    target.refreshLayout = null;
  }
}
