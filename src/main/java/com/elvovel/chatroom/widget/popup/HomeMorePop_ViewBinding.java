/*
 * Wires HomeMorePop's three action TextViews to its fields, and routes clicks from them and from
 * the backdrop layout to onViewClicked. Each wired view is remembered so unbind can remove its
 * listener and clear the target's fields.
 */
package com.elvovel.chatroom.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class HomeMorePop_ViewBinding implements Unbinder {
  private HomeMorePop target;

  private View voiceView;

  private View publishView;

  private View myRoomView;

  private View parentView;

  @UiThread
  public HomeMorePop_ViewBinding(final HomeMorePop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'mTvVoice' and method 'onViewClicked'");
    target.mTvVoice = Utils.castView(view, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    voiceView = view;
    // Debounced, so fast repeated taps invoke onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_room, "field 'mTvMyRoom' and method 'onViewClicked'");
    target.mTvMyRoom = Utils.castView(view, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
    myRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The backdrop has no field on the target. It is kept only in parentView so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.home_more_pop_parent_ll, "method 'onViewClicked'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMorePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoice = null;
    target.mTvPublish = null;
    target.mTvMyRoom = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    myRoomView.setOnClickListener(null);
    myRoomView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
