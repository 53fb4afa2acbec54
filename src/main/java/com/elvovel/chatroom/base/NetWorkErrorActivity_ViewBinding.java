/*
 * Connects the btn_action view of a NetWorkErrorActivity to its onClick method and removes that
 * link on unbind. The one-argument constructor searches the activity's decor view. The listener is
 * a debouncing one, so rapid repeated taps do not each call onClick.
 */
package com.elvovel.chatroom.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * 页面断网へ(ﾟ∀。)
 */
public class NetWorkErrorActivity_ViewBinding implements Unbinder {
  private NetWorkErrorActivity target;

  private View view;

  @UiThread
  public NetWorkErrorActivity_ViewBinding(NetWorkErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkErrorActivity_ViewBinding(final NetWorkErrorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_action is missing from the layout, naming the onClick method
    // in its message.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
