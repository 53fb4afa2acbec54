/*
 * Binds RoomSetKeyDialog's title text, cancel and confirm buttons and VerifyEditText from an
 * inflated view, and routes both button clicks to the dialog's onViewClicked. The constructor must
 * run on the UI thread after the layout is inflated. unbind clears every field it set and removes
 * both click listeners, and it may be called only once.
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
import com.elvovel.chatroom.chatroom.view.VerifyEditText;

public class RoomSetKeyDialog_ViewBinding implements Unbinder {
  private RoomSetKeyDialog target;

  /**
   * Holds the cancel view apart from target.tvCancel so unbind can still remove its listener after
   * the target's fields have been cleared.
   */
  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public RoomSetKeyDialog_ViewBinding(final RoomSetKeyDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_room_key_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by view id. The
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verifyEditText, "field 'verifyEditText'", VerifyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSetKeyDialog target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.verifyEditText = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
