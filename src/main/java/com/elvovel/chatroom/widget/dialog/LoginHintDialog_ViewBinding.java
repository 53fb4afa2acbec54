/*
 * Finds LoginHintDialog's login and close views and sends taps on both to onViewClicked. It keeps
 * each view so unbind can remove the listeners and then refuse a repeat call.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class LoginHintDialog_ViewBinding implements Unbinder {
  private LoginHintDialog target;

  private View tvLoginView;

  private View ivCloseView;

  @UiThread
  public LoginHintDialog_ViewBinding(final LoginHintDialog target, View source) {
    this.target = target;

    View view;
    // These views have no fields in the dialog, so they are found but not cast to a type.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The close icon shares the same handler, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the dialog.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
