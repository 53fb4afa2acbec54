/*
 * Assigns ChatRoomDialog's MagicIndicator and ViewPager fields from the inflated layout by id,
 * throwing if either view is absent or has the wrong type. unbind nulls both fields and clears
 * target.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatRoomDialog_ViewBinding implements Unbinder {
  private ChatRoomDialog target;

  @UiThread
  public ChatRoomDialog_ViewBinding(ChatRoomDialog target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomDialog target = this.target;
    // target also serves as the bound flag, so a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
