/*
 * Ties DressEnterFragment's three view fields to views in its inflated layout and nulls them again
 * on unbind, which is why the fragment's late callbacks null-check refreshLayout.
 */
package com.elvovel.chatroom.chatroom.shop.dress.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DressEnterFragment_ViewBinding implements Unbinder {
  private DressEnterFragment target;

  @UiThread
  public DressEnterFragment_ViewBinding(DressEnterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, naming the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaFullScreen, "field 'svgaImageView'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressEnterFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.svgaImageView = null;
  }
}
