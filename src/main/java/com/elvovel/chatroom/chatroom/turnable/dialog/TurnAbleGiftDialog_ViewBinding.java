/*
 * Connects the gift dialog's three view fields to views found by id under a given root, and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has another type.
 * unbind may run only once: a second call throws because the target has already been dropped.
 */
package com.elvovel.chatroom.chatroom.turnable.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class TurnAbleGiftDialog_ViewBinding implements Unbinder {
  private TurnAbleGiftDialog target;

  @UiThread
  public TurnAbleGiftDialog_ViewBinding(TurnAbleGiftDialog target, View source) {
    this.target = target;

    target.mRecycleGift = Utils.findRequiredViewAsType(source, R.id.recycle_img, "field \'mRecycleGift\'", RecyclerView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field \'tvBtn\'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field \'tvTotal\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnAbleGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleGift = null;
    target.tvBtn = null;
    target.tvTotal = null;
  }
}
