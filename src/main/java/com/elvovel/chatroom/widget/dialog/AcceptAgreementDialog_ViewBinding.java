/*
 * Connects AcceptAgreementDialog's two fields and its click handler to the inflated views, and
 * undoes this on unbind. The one-argument constructor searches the window's decor view. Each of
 * the three clickable views forwards to onViewClicked, which switches on the view id. unbind
 * clears the dialog's fields and listeners and may run only once.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class AcceptAgreementDialog_ViewBinding implements Unbinder {
  private AcceptAgreementDialog target;

  private View cancelView;
  private View acceptView;
  private View agreementView;

  @UiThread
  public AcceptAgreementDialog_ViewBinding(AcceptAgreementDialog target) {
    // The decor view holds everything set by setContentView; if it was not set, the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptAgreementDialog_ViewBinding(final AcceptAgreementDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onViewClicked'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    agreementView = view;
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
    AcceptAgreementDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTip = null;
    target.cbCheck = null;

    // Listeners are detached from the stored views, because the dialog's own fields hold only the
    // text view and the checkbox.
    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
