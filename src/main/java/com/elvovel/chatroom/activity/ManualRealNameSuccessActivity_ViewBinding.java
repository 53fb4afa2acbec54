/*
 * Connects a ManualRealNameSuccessActivity's header views and one click handler to its layout, and
 * later releases them. The single-argument constructor uses the window's decor view as the root
 * and passes it to the two-argument constructor. That constructor fills the three header fields
 * and makes taps on rl_cer_back call the activity's onViewClicked. unbind reverses this once and
 * fails if it is called a second time.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ManualRealNameSuccessActivity_ViewBinding implements Unbinder {

  private ManualRealNameSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View rlCerBack;

  @UiThread
  public ManualRealNameSuccessActivity_ViewBinding(ManualRealNameSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualRealNameSuccessActivity_ViewBinding(final ManualRealNameSuccessActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout change fails here at bind time.
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'",
        ImageView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'",
        TextView.class);
    target.rlHeader50 = Utils.findRequiredViewAsType(source, R.id.rl_header_50, "field 'rlHeader50'",
        RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_cer_back, "method 'onViewClicked'");
    rlCerBack = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualRealNameSuccessActivity target = this.target;
    if (target == null) {
      // A second unbind lands here because target was set to null on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.rlHeader50 = null;

    // Detaching the listener stops the anonymous class from keeping the activity reachable through
    // the view.
    rlCerBack.setOnClickListener(null);
    rlCerBack = null;
  }
}
