/*
 * Connects MagicDialog's pager and indicator container to views in the inflated layout by id, and
 * unbind clears both fields.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class MagicDialog_ViewBinding implements Unbinder {
  private MagicDialog target;

  @UiThread
  public MagicDialog_ViewBinding(MagicDialog target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing or the view has a different type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.indicatorInside = Utils.findRequiredViewAsType(source, R.id.buble_dot_container, "field 'indicatorInside'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicDialog target = this.target;
    // Clearing target first makes any later unbind throw, so the bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicatorInside = null;
  }
}
