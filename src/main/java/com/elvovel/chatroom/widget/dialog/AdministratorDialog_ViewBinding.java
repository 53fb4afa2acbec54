/*
 * Binds AdministratorDialog's nine view fields, wires its six clickable rows to onViewClicked, and
 * reverses all of it in unbind. It has only the two-argument constructor, which the fragment's
 * ButterKnife.bind(this, v) uses. Views that are both a field and a click target are found once,
 * cast with castView, and also kept in a private field so unbind can detach their listeners.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class AdministratorDialog_ViewBinding implements Unbinder {
  private AdministratorDialog target;

  /**
   * Kept separately because unbind nulls the dialog's fields before it clears the listeners.
   */
  private View topView;
  private View goodView;
  private View likeView;
  private View bannedView;
  private View deleteView;
  private View cancelView;

  @UiThread
  public AdministratorDialog_ViewBinding(final AdministratorDialog target, View source) {
    this.target = target;

    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    View view;
    // The description string goes into the exception message if fl_top is missing, naming both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.fl_top, "field 'mFlTop' and method 'onViewClicked'");
    // castView throws IllegalStateException naming the field if the view is not a FrameLayout.
    target.mFlTop = Utils.castView(view, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    topView = view;
    // Every listener forwards to the same onViewClicked; the dialog separates the actions by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_good, "field 'mFlGood' and method 'onViewClicked'");
    target.mFlGood = Utils.castView(view, R.id.fl_good, "field 'mFlGood'", FrameLayout.class);
    goodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_good is looked up as a field only, with no listener of its own.
    target.mTvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mTvGood'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_like, "field 'flLike' and method 'onViewClicked'");
    target.flLike = Utils.castView(view, R.id.fl_like, "field 'flLike'", FrameLayout.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_banned, "field 'flBanned' and method 'onViewClicked'");
    target.flBanned = Utils.castView(view, R.id.fl_banned, "field 'flBanned'", FrameLayout.class);
    bannedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_del, "field 'flDel' and method 'onViewClicked'");
    target.flDel = Utils.castView(view, R.id.fl_del, "field 'flDel'", FrameLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdministratorDialog target = this.target;
    // Guards against a double unbind; the dialog calls this from onDestroyView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTop = null;
    target.mIvTop = null;
    target.mFlTop = null;
    target.mFlGood = null;
    target.mTvGood = null;
    target.flLike = null;
    target.flBanned = null;
    target.flDel = null;
    target.tvCancel = null;

    // Removing the listeners stops the old view tree from holding references to the dialog through
    // these callbacks.
    topView.setOnClickListener(null);
    topView = null;
    goodView.setOnClickListener(null);
    goodView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    bannedView.setOnClickListener(null);
    bannedView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
