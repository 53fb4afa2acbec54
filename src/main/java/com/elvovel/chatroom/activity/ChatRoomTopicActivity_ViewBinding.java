/*
 * Binds the topic screen's two edit fields and their length counters to the activity's fields, and
 * clears them again on unbind. No view here gets a click listener, so the binder keeps no view
 * references of its own; the activity wires the save button and back icon itself.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ChatRoomTopicActivity_ViewBinding implements Unbinder {
  private ChatRoomTopicActivity target;

  @UiThread
  public ChatRoomTopicActivity_ViewBinding(ChatRoomTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomTopicActivity_ViewBinding(ChatRoomTopicActivity target, View source) {
    // Each lookup throws IllegalStateException if its id is missing or the view has another type,
    // so the layout must contain all four ids.
    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mTvTitleLength = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'mTvTitleLength'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'mTvContentLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTopicActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtTitle = null;
    target.mTvTitleLength = null;
    target.mEtContent = null;
    target.mTvContentLength = null;
  }
}
