/*
 * Connects GiftMsgSetDialog's three bound fields to views in the inflated layout. The constructor
 * finds each view by id and casts it to its declared type, and unbind nulls the fields again.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class GiftMsgSetDialog_ViewBinding implements Unbinder {
  private GiftMsgSetDialog target;

  @UiThread
  public GiftMsgSetDialog_ViewBinding(GiftMsgSetDialog target, View source) {
    this.target = target;

    // Each lookup fails with the field name in its message if the id is missing from source.
    target.giftMsg = Utils.findRequiredViewAsType(source, R.id.gift_msg, "field 'giftMsg'", CheckBox.class);
    target.giftAnim = Utils.findRequiredViewAsType(source, R.id.gift_anim, "field 'giftAnim'", CheckBox.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMsgSetDialog target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftMsg = null;
    target.giftAnim = null;
    target.tvBtn = null;
  }
}
