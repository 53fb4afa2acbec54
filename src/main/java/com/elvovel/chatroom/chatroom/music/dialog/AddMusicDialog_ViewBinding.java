/*
 * Wires AddMusicDialog's three view fields. The constructor finds each id in the source view as
 * the expected widget type, and unbind sets all three back to null.
 */
package com.elvovel.chatroom.chatroom.music.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class AddMusicDialog_ViewBinding implements Unbinder {
  private AddMusicDialog target;

  @UiThread
  public AddMusicDialog_ViewBinding(AddMusicDialog target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.my_recycle, "field 'recycle'", RecyclerView.class);
    target.importMsc = Utils.findRequiredViewAsType(source, R.id.tv_import, "field 'importMsc'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_room_et, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMusicDialog target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.importMsc = null;
    target.editText = null;
  }
}
