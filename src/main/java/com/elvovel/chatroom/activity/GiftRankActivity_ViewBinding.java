/*
 * Binds GiftRankActivity's indicator and pager fields, sends clicks on the header back view to
 * onViewClicked, and clears both in unbind. The back view has no field in the activity, so it is
 * kept here only so its listener can be removed later. A missing id or a wrong view type makes the
 * constructor throw.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftRankActivity_ViewBinding implements Unbinder {
  private GiftRankActivity target;

  private View backView;

  @UiThread
  public GiftRankActivity_ViewBinding(GiftRankActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftRankActivity_ViewBinding(final GiftRankActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRankActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Detaching the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
