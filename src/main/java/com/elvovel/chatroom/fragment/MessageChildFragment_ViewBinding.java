/*
 * Binds MessageChildFragment's three @BindView fields to views found under the given root view.
 * The constructor fails if a required view is missing or has the wrong type. unbind nulls the same
 * fields and may run only once.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageChildFragment_ViewBinding implements Unbinder {
  private MessageChildFragment target;

  @UiThread
  public MessageChildFragment_ViewBinding(MessageChildFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyRL = Utils.findRequiredViewAsType(source, R.id.message_child_empty_rl, "field 'mEmptyRL'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.private_msg_list_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the IllegalStateException
    // check above.
    this.target = null;

    target.mRecycler = null;
    target.mEmptyRL = null;
    target.smartRefreshLayout = null;
  }
}
