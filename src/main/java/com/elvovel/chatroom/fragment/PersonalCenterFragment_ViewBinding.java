/*
 * Connects PersonalCenterFragment to its inflated layout using ButterKnife's Utils helpers. The
 * constructor looks up each required view in source, stores the typed views in the fragment's
 * fields and attaches a debouncing click listener that forwards to onViewClicked. Each clickable
 * view is also kept here so that unbind can detach its listener. unbind may be called only once;
 * afterwards the fragment's bound fields are null and every listener is removed, and a second call
 * throws IllegalStateException.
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

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in; it is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private PersonalCenterFragment target;

  private View viewIvSwitch;
  private View viewRlMywallet;
  private View viewRlPassword;
  private View viewRlMagicBox;
  private View viewRlVivo;
  private View viewRlMyGradeLevel;
  private View viewFlEmotionPackage;
  private View viewRlDelay;
  private View viewRlBindPhone;
  private View viewRlInviteCode;
  private View viewRlUseWay;
  private View viewRlSkin;
  private View viewRlNewTask;
  private View viewRlFeedBack;
  private View viewRlMyGift;
  private View viewRlAbout;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is first found as a plain View, then cast to
    // the field type by castView, which throws if the layout holds a different view type.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, then calls doClick, which passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step, and no reference to them is kept
    // here beyond the fragment's field.
    target.mTvDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'mTvDelayTime'", TextView.class);
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    target.mFingerImg = Utils.findRequiredViewAsType(source, R.id.magic_box_finger_img, "field 'mFingerImg'", ImageView.class);
    target.mFingerTv = Utils.findRequiredViewAsType(source, R.id.magic_box_finger_tv, "field 'mFingerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mywallet, "field 'rlMywallet' and method 'onViewClicked'");
    target.rlMywallet = Utils.castView(view, R.id.rl_mywallet, "field 'rlMywallet'", RelativeLayout.class);
    viewRlMywallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vivo, "field 'rlVivo' and method 'onViewClicked'");
    target.rlVivo = Utils.castView(view, R.id.rl_vivo, "field 'rlVivo'", RelativeLayout.class);
    viewRlVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'mRlPassWord' and method 'onViewClicked'");
    target.mRlPassWord = Utils.castView(view, R.id.rl_password, "field 'mRlPassWord'", RelativeLayout.class);
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_magic_box, "field 'mMyMagicBoxRL' and method 'onViewClicked'");
    target.mMyMagicBoxRL = Utils.castView(view, R.id.rl_magic_box, "field 'mMyMagicBoxRL'", RelativeLayout.class);
    viewRlMagicBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite_code, "field 'mMyInviteCodeRL' and method 'onViewClicked'");
    target.mMyInviteCodeRL = Utils.castView(view, R.id.rl_invite_code, "field 'mMyInviteCodeRL'", RelativeLayout.class);
    viewRlInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'mBindPhoneRl' and method 'onViewClicked'");
    target.mBindPhoneRl = Utils.castView(view, R.id.rl_bind_phone, "field 'mBindPhoneRl'", RelativeLayout.class);
    viewRlBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the rows are click-only: the fragment has no field for them, so only the
    // listener and the view reference for unbind are kept.
    view = Utils.findRequiredView(source, R.id.rl_skin, "method 'onViewClicked'");
    viewRlSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_way, "method 'onViewClicked'");
    viewRlUseWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_emotion_package, "method 'onViewClicked'");
    viewFlEmotionPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delay, "method 'onViewClicked'");
    viewRlDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    viewRlFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_task, "method 'onViewClicked'");
    viewRlNewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_gift, "method 'onViewClicked'");
    viewRlMyGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_grade_level, "method 'onViewClicked'");
    viewRlMyGradeLevel = view;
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
    // Copying target to a local before nulling the field lets one check catch a repeated call and
    // still leaves the fragment reachable for clearing its fields below.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field the constructor set, so fragment code running after this point sees
    // null views, as the null checks in updateMagicBoxAndInviteVisibility expect.
    target.mIvSwitch = null;
    target.mTvDelayTime = null;
    target.mTvPermission = null;
    target.mFingerImg = null;
    target.mFingerTv = null;
    target.rlMywallet = null;
    target.rlVivo = null;
    target.mRlPassWord = null;
    target.mTvPassWord = null;
    target.mMyMagicBoxRL = null;
    target.mMyInviteCodeRL = null;
    target.mBindPhoneRl = null;

    // Each anonymous listener captures the fragment through the final target parameter, so
    // listeners are removed before the view references are dropped, leaving the views no path back
    // to the fragment.
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewRlMywallet.setOnClickListener(null);
    viewRlMywallet = null;
    viewRlVivo.setOnClickListener(null);
    viewRlVivo = null;
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
    viewRlMagicBox.setOnClickListener(null);
    viewRlMagicBox = null;
    viewRlInviteCode.setOnClickListener(null);
    viewRlInviteCode = null;
    viewRlBindPhone.setOnClickListener(null);
    viewRlBindPhone = null;
    viewRlSkin.setOnClickListener(null);
    viewRlSkin = null;
    viewRlUseWay.setOnClickListener(null);
    viewRlUseWay = null;
    viewFlEmotionPackage.setOnClickListener(null);
    viewFlEmotionPackage = null;
    viewRlDelay.setOnClickListener(null);
    viewRlDelay = null;
    viewRlFeedBack.setOnClickListener(null);
    viewRlFeedBack = null;
    viewRlNewTask.setOnClickListener(null);
    viewRlNewTask = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlMyGift.setOnClickListener(null);
    viewRlMyGift = null;
    viewRlMyGradeLevel.setOnClickListener(null);
    viewRlMyGradeLevel = null;
  }
}
