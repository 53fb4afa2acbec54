/*
 * Binds the black-list screen's recycler view, back icon, title and refresh layout to the
 * activity's fields and sends back-icon clicks to onGoBack; unbind nulls those fields and detaches
 * the listener. Only backIv gets a click listener, so it is the one view this binder keeps a
 * reference to.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  private View backIvView;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Each lookup throws IllegalStateException if its id is missing or the view has another type,
    // so a layout that drops one of these ids fails as soon as binding runs.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onGoBack'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBack();
      }
    });
    target.titleCenterTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleCenterTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.backIv = null;
    target.titleCenterTv = null;
    target.refreshLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
