/*
 * Connects MessageFragmentV3's magic_indicator and viewPager fields to the views in its inflated
 * layout, and clears them again on unbind.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragmentV3_ViewBinding implements Unbinder {
  private MessageFragmentV3 target;

  @UiThread
  public MessageFragmentV3_ViewBinding(MessageFragmentV3 target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, makes this lookup throw instead of
    // leaving the field null.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragmentV3 target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
