/*
 * Fills ChatDialog's four view fields from the inflated layout by id. Each lookup throws if the
 * view is missing or has the wrong type. No click listeners are set here, since ChatDialog wires
 * its own. unbind nulls the fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ChatDialog_ViewBinding implements Unbinder {
  private ChatDialog target;

  @UiThread
  public ChatDialog_ViewBinding(ChatDialog target, View source) {
    this.target = target;

    target.mSendFl = Utils.findRequiredViewAsType(source, R.id.chat_room_send_fl, "field 'mSendFl'", FrameLayout.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mMsgContentEt = Utils.findRequiredViewAsType(source, R.id.chat_room_msg_content_et, "field 'mMsgContentEt'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendFl = null;
    target.mTvSend = null;
    target.mMsgContentEt = null;
    target.rootView = null;
  }
}
