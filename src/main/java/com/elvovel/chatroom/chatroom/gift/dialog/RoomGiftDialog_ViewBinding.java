/*
 * Binds the dialog's annotated view fields to views in its inflated layout. The constructor looks
 * up each id in the source view and assigns the result to the matching package-private field on
 * the target. unbind clears those fields and drops the target, so a later call sees no target and
 * fails. The assignments must match the dialog's @BindView fields one to one.
 */
package com.elvovel.chatroom.chatroom.gift.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomGiftDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; that state is how a repeated unbind is
   * detected.
   */
  private RoomGiftDialog target;

  @UiThread
  public RoomGiftDialog_ViewBinding(RoomGiftDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.mRecycleGiftMics = Utils.findRequiredViewAsType(source, R.id.recyclerMics, "field 'mRecycleGiftMics'", RecyclerView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvMoney'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.giftSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'giftSend'", TextView.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'numLayout'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'giftLayout'", LinearLayout.class);
    target.tvBag = Utils.findRequiredViewAsType(source, R.id.tv_bag, "field 'tvBag'", TextView.class);
    target.bagLayout = Utils.findRequiredViewAsType(source, R.id.frame_bag, "field 'bagLayout'", FrameLayout.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.rl_money_layout, "field 'moneyLayout'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.bagTotal = Utils.findRequiredViewAsType(source, R.id.bag_total, "field 'bagTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomGiftDialog target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so later calls are refused even
    // though the dialog's fields are cleared one by one afterwards.
    this.target = null;

    // Nulls every field bound in the constructor so the dialog no longer holds views after it has
    // been unbound.
    target.mRecycleGiftMics = null;
    target.mTvMoney = null;
    target.mProgressBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.giftSend = null;
    target.numLayout = null;
    target.tvNum = null;
    target.giftLayout = null;
    target.tvBag = null;
    target.bagLayout = null;
    target.moneyLayout = null;
    target.ivArrow = null;
    target.bagTotal = null;
  }
}
