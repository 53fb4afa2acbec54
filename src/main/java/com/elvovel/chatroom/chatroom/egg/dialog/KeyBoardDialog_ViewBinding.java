/*
 * Butter Knife binding for KeyBoardDialog. It finds the key panel, the count field and the confirm
 * button in the layout. It routes confirm clicks to onViewClicked through a debouncing listener.
 * unbind nulls the views and removes that listener, and it throws if called twice.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.NumKeyView;

public class KeyBoardDialog_ViewBinding implements Unbinder {
  private KeyBoardDialog target;

  /**
   * Kept separately so unbind can remove the click listener after the dialog's tvConfirm field has
   * been nulled.
   */
  private View confirmView;

  @UiThread
  public KeyBoardDialog_ViewBinding(final KeyBoardDialog target, View source) {
    this.target = target;

    target.mKeyView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'mKeyView'", NumKeyView.class);
    target.etBuyCount = Utils.findRequiredViewAsType(source, R.id.et_buy_count, "field 'etBuyCount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive too soon after the
    // previous one. This keeps a double tap from calling onInput twice.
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
    KeyBoardDialog target = this.target;
    // The target is cleared first, so a repeated unbind fails fast instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyView = null;
    target.etBuyCount = null;
    target.tvConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
