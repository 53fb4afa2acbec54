/*
 * Finds PrivateChatDialog's close TextView in the given layout and assigns it to the field. The
 * lookup throws if the id is missing or of another type. unbind nulls the field and the target, so
 * a second unbind throws.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PrivateChatDialog_ViewBinding implements Unbinder {
  private PrivateChatDialog target;

  @UiThread
  public PrivateChatDialog_ViewBinding(PrivateChatDialog target, View source) {
    this.target = target;

    target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.dialog_private_chat_frag_close_tv, "field 'mCloseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseTv = null;
  }
}
