/*
 * Connects an ImpDialogFragment's message, cancel and confirm text views from an inflated view
 * tree and sends taps on cancel and confirm to its onViewClicked. The constructor needs the
 * inflated layout. unbind clears the fields and listeners, and a second call throws.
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

/**
 * Keeps the cancel and confirm views as well as the target, because unbind has to remove the
 * listeners from these exact views.
 */
public class ImpDialogFragment_ViewBinding implements Unbinder {
  private ImpDialogFragment target;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public ImpDialogFragment_ViewBinding(final ImpDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_msg is missing or is not a TextView, and the quoted text names the field in
    // that error.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Looked up once and used both for the field and for the listener, so the same view is kept in
    // tvCancelView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // A debouncing listener ignores a second tap that comes before its reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    ImpDialogFragment target = this.target;
    // target is set to null right after this check, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Removing the listener means the view no longer holds the anonymous class that captures
    // target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
