package com.elvovel.chatroom.activity;

import android.support.annotation.au;
import android.support.annotation.i_2;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e_2;

import com.chatroom.k8.R;

/**
 * Binds this activity's fields and click listeners by view id; all four clickable rows send their
 * clicks to onViewClicked.
 */
public class MineSettingUserInfoActivity_ViewBinding implements Unbinder {
  private MineSettingUserInfoActivity target;

  private View passwordView;
  private View weChatView;
  private View unsubscribeView;
  private View phoneView;
  @au
  public MineSettingUserInfoActivity_ViewBinding(MineSettingUserInfoActivity target) {
    // The single-argument form binds against the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @au
  public MineSettingUserInfoActivity_ViewBinding(final MineSettingUserInfoActivity target, View source) {
    this.target = target;

    target.mTvPassWord = e_2.b(source, R.id.tv_pass_word, "field 'mTvPassWord'", TextView.class);
    // The password row is both a field and a click target, so the one lookup serves both.
    View rlPassword = e_2.a(source, R.id.rl_password, "field 'mRlPassWord' and method 'onViewClicked'");
    target.mRlPassWord = e_2.c(rlPassword, R.id.rl_password, "field 'mRlPassWord'", RelativeLayout.class);
    passwordView = rlPassword;
    rlPassword.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeChatType = e_2.b(source, R.id.tv_weixin_type, "field 'tvWeChatType'", TextView.class);
    target.tvPhoneType = e_2.b(source, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
    target.frHeader = e_2.b(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);
    View rlUnsubscribe = e_2.a(source, R.id.rl_unsubscribe, "method 'onViewClicked'");
    unsubscribeView = rlUnsubscribe;
    rlUnsubscribe.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
     View rlPhone = e_2.a(source, R.id.rl_phone, "method 'onViewClicked'");
     phoneView = rlPhone;
     rlPhone.setOnClickListener(new a_2() {
         @Override
         public void a(View p0) {
             target.onViewClicked(p0);
         }
     });
    View rlWeChat= e_2.a(source, R.id.rl_weixin, "method 'onViewClicked'");
    weChatView = rlWeChat;
    rlWeChat.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    MineSettingUserInfoActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPassWord = null;
    target.mRlPassWord = null;
    target.tvWeChatType = null;
    target.tvPhoneType = null;
    target.frHeader = null;

    // Listeners are cleared so the views no longer point back to the activity once it is
    // destroyed.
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
