/*
 * Binds RoomGiftFragment's mViewPager and indicatorInside fields to the views with ids viewPager
 * and buble_dot_container, and the constructor fails if either view is missing. unbind clears both
 * references and nulls the stored target, so a second call throws IllegalStateException.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RoomGiftFragment_ViewBinding implements Unbinder {
  private RoomGiftFragment target;

  @UiThread
  public RoomGiftFragment_ViewBinding(RoomGiftFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.indicatorInside = Utils.findRequiredViewAsType(source, R.id.buble_dot_container, "field 'indicatorInside'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicatorInside = null;
  }
}
