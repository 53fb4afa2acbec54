/*
 * Looks up the three profile text views by id and stores them in the fragment's fields for
 * setUserInfo to fill. unbind sets them back to null.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  private PersonInfoFragment target;

  @UiThread
  public PersonInfoFragment_ViewBinding(PersonInfoFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is absent or is not a TextView, naming the field in the
    // message.
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.interestTv = Utils.findRequiredViewAsType(source, R.id.interest_tv, "field 'interestTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userId = null;
    target.constellationTv = null;
    target.interestTv = null;
  }
}
