/*
 * Connects EmoFragment's mRecycler field to the view with id recycler, and the constructor fails
 * if that view is absent. unbind nulls the field and the stored target, so calling it a second
 * time throws IllegalStateException.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EmoFragment_ViewBinding implements Unbinder {
  private EmoFragment target;

  @UiThread
  public EmoFragment_ViewBinding(EmoFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
