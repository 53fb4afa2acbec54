/*
 * Connects OnlineUserDialog's list, cancel icon and background image to views in the inflated
 * layout by id, and unbind clears all three.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class OnlineUserDialog_ViewBinding implements Unbinder {
  private OnlineUserDialog target;

  @UiThread
  public OnlineUserDialog_ViewBinding(OnlineUserDialog target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if its id is missing or the view has another type.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.my_recycle, "field 'recycle'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineUserDialog target = this.target;
    // The null check makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.ivCancel = null;
    target.ivBg = null;
  }
}
