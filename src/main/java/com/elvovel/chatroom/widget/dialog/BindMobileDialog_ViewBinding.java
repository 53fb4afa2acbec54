/*
 * Binds BindMobileDialog's text view and sends its cancel and confirm taps to onViewClicked. It
 * keeps both clickable views so unbind can remove their listeners. Only the two-argument
 * constructor exists, so the caller passes the view to search.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class BindMobileDialog_ViewBinding implements Unbinder {
  private BindMobileDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public BindMobileDialog_ViewBinding(final BindMobileDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mTvContent if tv_content is missing or is not a
    // TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // Debounced, so a second tap that arrives before clicks are re-enabled cannot start
    // BindMobileActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    BindMobileDialog target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
