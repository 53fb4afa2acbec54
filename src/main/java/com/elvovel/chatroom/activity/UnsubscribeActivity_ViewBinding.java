/*
 * Wires UnsubscribeActivity's continue view to its onViewClicked handler through a debouncing
 * click listener, and removes that wiring in unbind.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class UnsubscribeActivity_ViewBinding implements Unbinder {
  private UnsubscribeActivity target;

  private View continueCancelView;

  @UiThread
  public UnsubscribeActivity_ViewBinding(UnsubscribeActivity target) {
    // Searches the activity's whole window decor view for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnsubscribeActivity_ViewBinding(final UnsubscribeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the member that needed this view, for the error raised when the
    // layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_continue_cancel, "method 'onViewClicked'");
    continueCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueCancelView.setOnClickListener(null);
    continueCancelView = null;
  }
}
