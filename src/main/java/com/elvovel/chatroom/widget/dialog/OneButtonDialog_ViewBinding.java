/*
 * Connects OneButtonDialog's content and confirm TextViews to views found in the given layout and
 * sends taps on the confirm view to its onViewClicked. The target and the clicked view are kept so
 * that unbind can clear the fields and detach the listener, and unbind can succeed only once.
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

public class OneButtonDialog_ViewBinding implements Unbinder {
  private OneButtonDialog target;

  private View confirmView;

  @UiThread
  public OneButtonDialog_ViewBinding(final OneButtonDialog target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // A single lookup feeds both the field cast and the listener. The view is also kept in
    // confirmView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of clicks reaches
    // onViewClicked once.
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
    OneButtonDialog target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvConfirm = null;

    // Detaching the listener stops the view from keeping a path back to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
