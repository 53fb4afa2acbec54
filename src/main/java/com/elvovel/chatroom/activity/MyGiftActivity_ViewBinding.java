/*
 * Fills MyGiftActivity's four view fields by looking up their ids in a source view, and sets them
 * back to null on unbind. Utils.findRequiredViewAsType raises an error when a view is missing or
 * has the wrong type. As a result, the layout must contain all four ids before binding.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSmartRefreshLayout = null;
    target.mFrameLayout = null;
    target.mTvTotal = null;
  }
}
