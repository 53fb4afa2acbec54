/*
 * Connects a RoomWelcomeActivity to its layout by finding the welcome edit box and the word-count
 * label under a root view and storing them in the activity's fields; unbind clears them. A lookup
 * fails with an exception naming the field if its id is absent, and unbind throws if called a
 * second time.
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

public class RoomWelcomeActivity_ViewBinding implements Unbinder {
  private RoomWelcomeActivity target;

  @UiThread
  public RoomWelcomeActivity_ViewBinding(RoomWelcomeActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomWelcomeActivity_ViewBinding(RoomWelcomeActivity target, View source) {
    this.target = target;

    target.mRoomWelcomeEt = Utils.findRequiredViewAsType(source, R.id.room_welcome_et, "field 'mRoomWelcomeEt'", EditText.class);
    target.mLeftWordTv = Utils.findRequiredViewAsType(source, R.id.room_welcome_left_words_tv, "field 'mLeftWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomWelcomeEt = null;
    target.mLeftWordTv = null;
  }
}
