/*
 * Connects FilterPop's row container and empty area to its fields, and routes taps on the empty
 * area to the no-argument onViewClicked, which dismisses the panel.
 */
package com.elvovel.chatroom.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class FilterPop_ViewBinding implements Unbinder {
  private FilterPop target;

  private View emptyView;

  @UiThread
  public FilterPop_ViewBinding(final FilterPop target, View source) {
    this.target = target;

    View view;
    // Finds the container, casts it to LinearLayout, and throws if either step fails.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_Empty, "field 'mEmptyView' and method 'onViewClicked'");
    target.mEmptyView = view;
    emptyView = view;
    // Debounced, so repeated fast taps on the empty area call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mEmptyView = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
