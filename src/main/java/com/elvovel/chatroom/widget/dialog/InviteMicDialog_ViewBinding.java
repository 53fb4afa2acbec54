/*
 * Binds InviteMicDialog's cancel view to its field and sends taps on both cancel and confirm to
 * onViewClicked. It keeps both views so that unbind can detach their listeners and then refuse any
 * later call.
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

public class InviteMicDialog_ViewBinding implements Unbinder {
  private InviteMicDialog target;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public InviteMicDialog_ViewBinding(final InviteMicDialog target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, because this one view fills the field
    // and also triggers the handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Confirm has no field in the dialog, so it is only found and never cast. It is still kept in
    // tvConfirmView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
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
    InviteMicDialog target = this.target;
    // target becomes null on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;

    // Both listeners are removed, so the views stop holding references to the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
