/*
 * Binds the agreement screen's header views and its verification row into
 * ManualRealNameAgreementActivity, and sends clicks on rl_ali_verfication and rl_artificial to
 * onViewClicked. Every lookup must succeed with the expected class, or binding fails immediately.
 * The clickable views are kept in fields so unbind can detach their listeners. unbind may run once
 * and nulls the bound fields.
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

public class ManualRealNameAgreementActivity_ViewBinding implements Unbinder {
  private ManualRealNameAgreementActivity target;

  /**
   * Kept only so unbind can remove the click listener from rl_ali_verfication.
   */
  private View aliVerificationView;
  /**
   * rl_artificial has no field on the activity, so this is the only reference to it, used by
   * unbind.
   */
  private View artificialView;

  @UiThread
  public ManualRealNameAgreementActivity_ViewBinding(ManualRealNameAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualRealNameAgreementActivity_ViewBinding(final ManualRealNameAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'", ImageView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    target.rlHeader50 = Utils.findRequiredViewAsType(source, R.id.rl_header_50, "field 'rlHeader50'", RelativeLayout.class);
    // The view is found once and serves as both the bound field and the click source. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_ali_verfication, "field 'rlAliVerfication' and method 'onViewClicked'");
    target.rlAliVerfication = Utils.castView(view, R.id.rl_ali_verfication, "field 'rlAliVerfication'", RelativeLayout.class);
    aliVerificationView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view is bound only for its click, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.rl_artificial, "method 'onViewClicked'");
    artificialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualRealNameAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.rlHeader50 = null;
    target.rlAliVerfication = null;

    // The listeners are removed before the references are dropped, so the rows stop calling into
    // the cleared activity.
    aliVerificationView.setOnClickListener(null);
    aliVerificationView = null;
    artificialView.setOnClickListener(null);
    artificialView = null;
  }
}
