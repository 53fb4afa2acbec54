/*
 * Binds UnsubscribePsdActivity's verificationView and getVerTv fields to the layout and routes
 * clicks on the get-code and confirm views through debouncing listeners to its onViewClicked.
 * unbind clears the fields and listeners, and can run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.PasswordView;

public class UnsubscribePsdActivity_ViewBinding implements Unbinder {
  private UnsubscribePsdActivity target;

  private View getCodeView;

  private View confirmModeView;

  @UiThread
  public UnsubscribePsdActivity_ViewBinding(UnsubscribePsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnsubscribePsdActivity_ViewBinding(final UnsubscribePsdActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the PasswordView and checks its type in one step, so a missing view or wrong type
    // fails at bind time.
    target.verificationView = Utils.findRequiredViewAsType(source, R.id.verificationView, "field 'verificationView'", PasswordView.class);
    // The get-code view is both the getVerTv field and a click source, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getVerTv' and method 'onViewClicked'");
    target.getVerTv = Utils.castView(view, R.id.tv_get_code, "field 'getVerTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_youth_confirm_mode, "method 'onViewClicked'");
    confirmModeView = view;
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
    // Keeps a local reference so the activity's fields can still be nulled after this.target is
    // cleared.
    UnsubscribePsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationView = null;
    target.getVerTv = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmModeView.setOnClickListener(null);
    confirmModeView = null;
  }
}
