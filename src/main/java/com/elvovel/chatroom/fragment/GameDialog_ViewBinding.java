/*
 * Connects a GameDialog to its layout. The constructor finds the required ll_craps view and
 * forwards its debounced clicks to the dialog's onViewClicked, and unbind removes that listener
 * and drops both references.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class GameDialog_ViewBinding implements Unbinder {
  private GameDialog target;
  private View crapsView;

  @UiThread
  public GameDialog_ViewBinding(final GameDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_craps, "method 'onViewClicked'");
    crapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    crapsView.setOnClickListener(null);
    crapsView = null;
  }
}
