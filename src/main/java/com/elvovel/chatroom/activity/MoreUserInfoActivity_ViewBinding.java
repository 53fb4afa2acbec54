/*
 * Generated view binding for the other-user screen: it fills the avatar, name, both rows and the
 * toggle from the layout, and sends taps on the two rows to onViewClicked. unbind clears those
 * fields and listeners, and it can run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreUserInfoActivity_ViewBinding implements Unbinder {
  private MoreUserInfoActivity target;

  /**
   * Kept so unbind can detach the row listeners.
   */
  private View reportView;
  private View blackView;

  @UiThread
  public MoreUserInfoActivity_ViewBinding(MoreUserInfoActivity target) {
    // Uses the decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreUserInfoActivity_ViewBinding(final MoreUserInfoActivity target, View source) {
    this.target = target;

    target.reportUserAvatorIv = Utils.findRequiredViewAsType(source, R.id.report_user_avator_iv, "field 'reportUserAvatorIv'", CircleImageView.class);
    target.reportNameTv = Utils.findRequiredViewAsType(source, R.id.report_name_tv, "field 'reportNameTv'", TextView.class);
    // A missing id throws an exception that names this field and method.
    View rlReport = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
    target.rlReport = Utils.castView(rlReport, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    reportView = rlReport;
    rlReport.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View rlBlack = Utils.findRequiredView(source, R.id.rl_black, "field 'rl_black' and method 'onViewClicked'");
    target.rl_black = Utils.castView(rlBlack, R.id.rl_black, "field 'rl_black'", RelativeLayout.class);
    blackView = rlBlack;
    // Taps on this row are forwarded as well, although the activity's handler does nothing for
    // this id.
    rlBlack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toggle gets no click listener here; its changes arrive through the callback set in
    // initViews.
    target.ctBlack = Utils.findRequiredViewAsType(source, R.id.ct_black, "field 'ctBlack'", CustomToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreUserInfoActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportUserAvatorIv = null;
    target.reportNameTv = null;
    target.rlReport = null;
    target.rl_black = null;
    target.ctBlack = null;

    reportView.setOnClickListener(null);
    reportView = null;
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
