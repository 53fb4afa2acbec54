/*
 * Connects a CancelAttenDialogFragment to its inflated layout. The constructor looks up the three
 * text views by id and stores them in the fragment's fields, then routes clicks on the cancel and
 * confirm views to onViewClicked. unbind reverses this by nulling the fields and removing both
 * click listeners; a second call throws because target has already been cleared.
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

public class CancelAttenDialogFragment_ViewBinding implements Unbinder {
  private CancelAttenDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same goes for cancelView.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public CancelAttenDialogFragment_ViewBinding(final CancelAttenDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists in source or if it is not a TextView, naming the field
    // in the message.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener lets only one click through until the next frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAttenDialogFragment target = this.target;
    // target also serves as the bound flag: it is nulled on the first unbind, so any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
