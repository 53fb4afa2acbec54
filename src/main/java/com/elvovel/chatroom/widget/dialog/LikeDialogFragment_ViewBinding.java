/*
 * Binds LikeDialogFragment's message and confirm views and sends taps on confirm to onViewClicked.
 * unbind clears both fields and the listener, and may run only once.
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

public class LikeDialogFragment_ViewBinding implements Unbinder {
  private LikeDialogFragment target;

  private View tvConfirmView;

  @UiThread
  public LikeDialogFragment_ViewBinding(final LikeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The message view only needs a field, so it is found and typed in a single call and no view
    // is kept.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Confirm is both a field and a click source, so the view is kept in tvConfirmView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debounced, so two taps in a row lead to one onViewClicked call, which dismisses.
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
    LikeDialogFragment target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvConfirm = null;

    // Drops the listener so the confirm view no longer refers to the fragment.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
