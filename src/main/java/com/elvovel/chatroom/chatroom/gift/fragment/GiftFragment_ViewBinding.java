/*
 * Connects GiftFragment's mRecycleGift field to the view with id recycler_gift, and the
 * constructor fails if that view is missing. unbind nulls the field and the stored target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.mRecycleGift = Utils.findRequiredViewAsType(source, R.id.recycler_gift, "field 'mRecycleGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleGift = null;
  }
}
