/*
 * Connects MineCenterFragment to its inflated layout. It fills the fragment's TextView, ImageView
 * and RelativeLayout fields and attaches a click listener to each of eighteen rows, each
 * forwarding the tapped view to target.onViewClicked. Four rows are also fields; for those, one
 * lookup serves both, cast to RelativeLayout for the field and given the listener. unbind undoes
 * all of it by nulling the fields and removing each listener, and it may run only once.
 */
package com.elvovel.chatroom.fragment;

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

public class MineCenterFragment_ViewBinding implements Unbinder {
  private MineCenterFragment target;

  /**
   * Each row view is kept only so unbind can remove its listener; the fragment holds no reference
   * to most of them.
   */
  private View viewRlMywallet;

  private View viewRlVivo;

  private View viewRlMagicBox;

  private View viewRlInviteCode;

  private View viewRlShop;

  private View viewRlDress;

  private View viewRlFloat;

  private View viewMineCenterSettingRl;

  private View viewFlEmotionPackage;

  private View viewRlDelay;

  private View viewRlMyGift;

  private View viewRlMyGradeLevel;

  private View viewMineCenterWorksRl;

  private View viewMineCenterDynamicRl;

  private View viewRlMyPropShoppingRl;

  private View viewRlRealNameAuth;

  private View viewRlCustomerService;

  private View viewRlGiftHistory;

  @UiThread
  public MineCenterFragment_ViewBinding(final MineCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // stated type, so a layout change fails here rather than as a later null.
    target.mTvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'mTvDelayTime'", TextView.class);
    target.rl_my_level_tv = Utils.findRequiredViewAsType(source, R.id.rl_my_level_tv, "field 'rl_my_level_tv'", TextView.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.user_money, "field 'userMoney'", TextView.class);
    target.mFingerImg = Utils.findRequiredViewAsType(source, R.id.magic_box_finger_img, "field 'mFingerImg'", ImageView.class);
    target.mFingerTv = Utils.findRequiredViewAsType(source, R.id.magic_box_finger_tv, "field 'mFingerTv'", TextView.class);
    // The description names both the field and the method, because this one view fills rlMywallet
    // and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_mywallet, "field 'rlMywallet' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the layout again.
    target.rlMywallet = Utils.castView(view, R.id.rl_mywallet, "field 'rlMywallet'", RelativeLayout.class);
    viewRlMywallet = view;
    // DebouncingOnClickListener drops taps that follow an accepted one too quickly, then passes
    // the view on to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Second of the four rows that are both field and click target; its tap goes to the case that
    // checks the empty URL field.
    view = Utils.findRequiredView(source, R.id.rl_vivo, "field 'rlVivo' and method 'onViewClicked'");
    target.rlVivo = Utils.castView(view, R.id.rl_vivo, "field 'rlVivo'", RelativeLayout.class);
    viewRlVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is also the field that setEntryVisibility shows or hides, so the row hidden by the
    // server reply is the same view that carries this listener.
    view = Utils.findRequiredView(source, R.id.rl_magic_box, "field 'mMyMagicBoxRL' and method 'onViewClicked'");
    target.mMyMagicBoxRL = Utils.castView(view, R.id.rl_magic_box, "field 'mMyMagicBoxRL'", RelativeLayout.class);
    viewRlMagicBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Likewise, the invite-code row is both the field toggled by the server reply and a click
    // target.
    view = Utils.findRequiredView(source, R.id.rl_invite_code, "field 'mMyInviteCodeRL' and method 'onViewClicked'");
    target.mMyInviteCodeRL = Utils.castView(view, R.id.rl_invite_code, "field 'mMyInviteCodeRL'", RelativeLayout.class);
    viewRlInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvUpdate is bound between the field rows and the listener-only rows; the update check later
    // writes its text and visibility.
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvUpdate'", TextView.class);
    // From here on the rows are only click targets: the fragment has no field for them, so only
    // the private fields of this class keep them.
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onViewClicked'");
    viewRlShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dress, "method 'onViewClicked'");
    viewRlDress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float, "method 'onViewClicked'");
    viewRlFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings row is bound like the rest; the handler, not the binding, applies the
    // fast-click and login checks to it.
    view = Utils.findRequiredView(source, R.id.mine_center_setting_rl, "method 'onViewClicked'");
    viewMineCenterSettingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_emotion_package, "method 'onViewClicked'");
    viewFlEmotionPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delay, "method 'onViewClicked'");
    viewRlDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_gift, "method 'onViewClicked'");
    viewRlMyGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_grade_level, "method 'onViewClicked'");
    viewRlMyGradeLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_center_works_rl, "method 'onViewClicked'");
    viewMineCenterWorksRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_center_dynamic_rl, "method 'onViewClicked'");
    viewMineCenterDynamicRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_prop_shopping_rl, "method 'onViewClicked'");
    viewRlMyPropShoppingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_auth, "method 'onViewClicked'");
    viewRlRealNameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClicked'");
    viewRlCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gift-history row is the last lookup; a missing id anywhere above stops the constructor
    // before this point.
    view = Utils.findRequiredView(source, R.id.rl_gift_history, "method 'onViewClicked'");
    viewRlGiftHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second unbind throws IllegalStateException instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the null checks in setEntryVisibility skip a server reply that
    // arrives after unbind.
    target.mTvDelayTime = null;
    target.rl_my_level_tv = null;
    target.userMoney = null;
    target.mFingerImg = null;
    target.mFingerTv = null;
    target.rlMywallet = null;
    target.rlVivo = null;
    target.mMyMagicBoxRL = null;
    target.mMyInviteCodeRL = null;
    target.tvUpdate = null;

    // Every listener captures the fragment as target, so each is removed before its view reference
    // is dropped, leaving the views no path back to the fragment.
    viewRlMywallet.setOnClickListener(null);
    viewRlMywallet = null;
    viewRlVivo.setOnClickListener(null);
    viewRlVivo = null;
    viewRlMagicBox.setOnClickListener(null);
    viewRlMagicBox = null;
    viewRlInviteCode.setOnClickListener(null);
    viewRlInviteCode = null;
    viewRlShop.setOnClickListener(null);
    viewRlShop = null;
    viewRlDress.setOnClickListener(null);
    viewRlDress = null;
    viewRlFloat.setOnClickListener(null);
    viewRlFloat = null;
    viewMineCenterSettingRl.setOnClickListener(null);
    viewMineCenterSettingRl = null;
    viewFlEmotionPackage.setOnClickListener(null);
    viewFlEmotionPackage = null;
    viewRlDelay.setOnClickListener(null);
    viewRlDelay = null;
    viewRlMyGift.setOnClickListener(null);
    viewRlMyGift = null;
    viewRlMyGradeLevel.setOnClickListener(null);
    viewRlMyGradeLevel = null;
    viewMineCenterWorksRl.setOnClickListener(null);
    viewMineCenterWorksRl = null;
    viewMineCenterDynamicRl.setOnClickListener(null);
    viewMineCenterDynamicRl = null;
    viewRlMyPropShoppingRl.setOnClickListener(null);
    viewRlMyPropShoppingRl = null;
    viewRlRealNameAuth.setOnClickListener(null);
    viewRlRealNameAuth = null;
    viewRlCustomerService.setOnClickListener(null);
    viewRlCustomerService = null;
    viewRlGiftHistory.setOnClickListener(null);
    viewRlGiftHistory = null;
  }
}
