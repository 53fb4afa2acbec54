/*
 * Fills the fragment's recycler view and refresh layout fields from the inflated view, and clears
 * them again on unbind. The constructor looks up each view by id through
 * Utils.findRequiredViewAsType, which names the quoted field in its error if a view is missing or
 * has the wrong type.
 */
package com.elvovel.chatroom.chatroom.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopHeadFragment_ViewBinding implements Unbinder {
  private ShopHeadFragment target;

  @UiThread
  public ShopHeadFragment_ViewBinding(ShopHeadFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHeadFragment target = this.target;
    // Because target is set to null on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
