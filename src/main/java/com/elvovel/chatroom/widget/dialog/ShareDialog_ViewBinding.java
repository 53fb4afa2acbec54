/*
 * Connects the six tappable areas of ShareDialog (the four platform tiles, cancel and report) to
 * the dialog's onViewClicked, which branches on the view id. No fields of the dialog are assigned.
 * The binding keeps its own reference to each view only so unbind can detach the listeners. The
 * constructor runs on the UI thread against the inflated layout, and unbind may run only once.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * One view reference per bound id; each is released in unbind after its listener is removed.
   */
  private View viewFlWx;

  private View viewFlFriends;

  private View viewFlQq;

  private View viewFlQzone;

  private View viewTvCancel;

  private View viewLlReport;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id, so all six ids must exist in the
    // dialog layout.
    view = Utils.findRequiredView(source, R.id.fl_wx, "method 'onViewClicked'");
    viewFlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_friends, "method 'onViewClicked'");
    viewFlFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_qq, "method 'onViewClicked'");
    viewFlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_qzone, "method 'onViewClicked'");
    viewFlQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
    viewLlReport = view;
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
    // Nulling target first means a repeated unbind throws here rather than dereferencing view
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFlWx.setOnClickListener(null);
    viewFlWx = null;
    viewFlFriends.setOnClickListener(null);
    viewFlFriends = null;
    viewFlQq.setOnClickListener(null);
    viewFlQq = null;
    viewFlQzone.setOnClickListener(null);
    viewFlQzone = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlReport.setOnClickListener(null);
    viewLlReport = null;
  }
}
