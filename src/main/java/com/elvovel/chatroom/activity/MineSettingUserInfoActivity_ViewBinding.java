/*
 * Generated view binding for the account-settings screen: it looks up each annotated view by id,
 * stores it in the activity's fields, and routes taps on the four rows to onViewClicked. unbind
 * reverses this, clearing the fields and listeners so the activity's views are no longer
 * referenced.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class MineSettingUserInfoActivity_ViewBinding implements Unbinder {
  private MineSettingUserInfoActivity target;

  /**
   * References to the four clickable rows, kept so unbind can remove their listeners.
   */
  private View passwordView;
  private View weChatView;
  private View unsubscribeView;
  private View phoneView;
  @UiThread
  public MineSettingUserInfoActivity_ViewBinding(MineSettingUserInfoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSettingUserInfoActivity_ViewBinding(final MineSettingUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredView calls fail with an exception that quotes the description string when the id
    // is missing from the layout.
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", TextView.class);
    View rlPassword = Utils.findRequiredView(source, R.id.rl_password, "field 'mRlPassWord' and method 'onViewClicked'");
    target.mRlPassWord = Utils.castView(rlPassword, R.id.rl_password, "field 'mRlPassWord'", RelativeLayout.class);
    passwordView = rlPassword;
    // Debouncing suppresses a second tap that arrives while an earlier one is still being handled,
    // so a double tap does not trigger onViewClicked twice.
    rlPassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeChatType = Utils.findRequiredViewAsType(source, R.id.tv_weixin_type, "field 'tvWeChatType'", TextView.class);
    target.tvPhoneType = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
    target.frHeader = Utils.findRequiredViewAsType(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);
    View rlUnsubscribe = Utils.findRequiredView(source, R.id.rl_unsubscribe, "method 'onViewClicked'");
    unsubscribeView = rlUnsubscribe;
    rlUnsubscribe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
     View rlPhone = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
     phoneView = rlPhone;
     rlPhone.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
             target.onViewClicked(p0);
         }
     });
    View rlWeChat= Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    weChatView = rlWeChat;
    rlWeChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSettingUserInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPassWord = null;
    target.mRlPassWord = null;
    target.tvWeChatType = null;
    target.tvPhoneType = null;
    target.frHeader = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    passwordView.setOnClickListener(null);
    passwordView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
