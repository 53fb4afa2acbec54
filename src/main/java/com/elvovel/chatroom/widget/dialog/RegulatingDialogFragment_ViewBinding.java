/*
 * Wires RegulatingDialogFragment's title, message and close-icon fields to views in the given
 * layout and makes a tap on the close icon call onViewClicked, which dismisses the dialog. Each
 * required lookup throws if its id is missing or has another type, so the layout must contain all
 * three views. unbind nulls the fields, detaches the listener and may run only once.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RegulatingDialogFragment_ViewBinding implements Unbinder {
  private RegulatingDialogFragment target;

  private View closeView;

  @UiThread
  public RegulatingDialogFragment_ViewBinding(final RegulatingDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // One lookup serves both the icClose field and the listener, and the view is kept in closeView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    closeView = view;
    // The debouncing listener filters rapid repeated taps, so a burst of taps leads to a single
    // dismiss call.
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
    RegulatingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.icClose = null;

    // Removing the listener stops the icon from keeping a path back to the fragment after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
