/*
 * Connects a RoomNameActivity to its layout: the constructor finds the room-name edit box and the
 * word-count label under a root view and stores them in the activity's fields, and unbind clears
 * those fields. A missing id fails at binding time, and unbind may run only once.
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

public class RoomNameActivity_ViewBinding implements Unbinder {
  private RoomNameActivity target;

  @UiThread
  public RoomNameActivity_ViewBinding(RoomNameActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomNameActivity_ViewBinding(RoomNameActivity target, View source) {
    this.target = target;

    target.mRoomNameEt = Utils.findRequiredViewAsType(source, R.id.room_name_et, "field 'mRoomNameEt'", EditText.class);
    target.mLeftWordTv = Utils.findRequiredViewAsType(source, R.id.room_welcome_left_words_tv, "field 'mLeftWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomNameEt = null;
    target.mLeftWordTv = null;
  }
}
