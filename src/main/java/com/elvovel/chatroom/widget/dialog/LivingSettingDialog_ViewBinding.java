/*
 * Finds the four menu options in LivingSettingDialog's layout and sends their taps to
 * onViewClicked. The dialog has no fields for these views, so this binder keeps each one itself.
 * This lets unbind detach every listener after checking that it has not already run.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * It holds one reference per option view, because the dialog stores none of them.
 */
public class LivingSettingDialog_ViewBinding implements Unbinder {
  private LivingSettingDialog target;

  private View manageView;

  private View lockView;

  private View screenView;

  private View cancelView;

  @UiThread
  public LivingSettingDialog_ViewBinding(final LivingSettingDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the error names onViewClicked as the binding that
    // needed it.
    view = Utils.findRequiredView(source, R.id.dialog_living_setting_manage_tv, "method 'onViewClicked'");
    manageView = view;
    // All four listeners debounce, so a fast double tap on manage starts RoomManageActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_living_setting_lock_tv, "method 'onViewClicked'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_living_setting_screen_tv, "method 'onViewClicked'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_living_setting_cancel_tv, "method 'onViewClicked'");
    cancelView = view;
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
    // It checks the field directly and sets it to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each option view has its listener removed and its reference dropped, so none of them keeps
    // the dialog reachable.
    manageView.setOnClickListener(null);
    manageView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
