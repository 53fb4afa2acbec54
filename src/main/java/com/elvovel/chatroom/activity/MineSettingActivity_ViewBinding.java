/*
 * Binds MineSettingActivity's views using ButterKnife. The constructor finds each required view
 * under the given root, fills the activity's @BindView fields, and attaches debouncing click
 * listeners that send all thirteen clickable rows to onViewClicked. It keeps its own reference to
 * every clickable view, so unbind can remove those listeners after clearing the activity's fields.
 * The one-argument constructor uses the window's decor view as the root. unbind may be called only
 * once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;

public class MineSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MineSettingActivity target;

  /**
   * Each private View field keeps one clickable row so unbind can remove its listener. This
   * includes rows such as about or logout that have no matching field in the activity.
   */
  private View passwordView;

  private View bindPhoneView;

  private View certificationView;

  private View updateView;

  private View useWayView;

  private View aboutView;

  private View newTaskView;

  private View logoutView;

  private View youngModeView;

  private View unsubscribeView;

  private View cleanCacheView;

  private View blackListView;

  private View accountInfoSettingView;

  @UiThread
  public MineSettingActivity_ViewBinding(MineSettingActivity target) {
    // Searching from the decor view covers the whole window, not just the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'mRlPassWord' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and fails with the field description
    // if it is not.
    target.mRlPassWord = Utils.castView(view, R.id.rl_password, "field 'mRlPassWord'", RelativeLayout.class);
    passwordView = view;
    // ButterKnife's debouncer ignores a click that arrives while another debounced click is still
    // pending in the same frame. This comes on top of the ClickUtil check some rows use in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPassWord = Utils.findRequiredViewAsType(source, R.id.tv_pass_word, "field 'mTvPassWord'", TextView.class);
    // The text views, the toggle and the header get fields but no click listener; the toggle
    // reports taps through its own callback set in initData.
    target.customToggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'customToggleButton'", CustomToggleButton.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'mBindPhoneRl' and method 'onViewClicked'");
    target.mBindPhoneRl = Utils.castView(view, R.id.rl_bind_phone, "field 'mBindPhoneRl'", RelativeLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certification, "field 'mCertificationRL' and method 'onViewClicked'");
    target.mCertificationRL = Utils.castView(view, R.id.rl_certification, "field 'mCertificationRL'", RelativeLayout.class);
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCertificationTv = Utils.findRequiredViewAsType(source, R.id.setting_certification_state_tv, "field 'mCertificationTv'", TextView.class);
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'mCacheTv'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frHeader = Utils.findRequiredViewAsType(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);
    // This row has no activity field, so the found view is kept only in useWayView.
    view = Utils.findRequiredView(source, R.id.rl_use_way, "method 'onViewClicked'");
    useWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_task, "method 'onViewClicked'");
    newTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_young_mode, "method 'onViewClicked'");
    youngModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unsubscribe, "method 'onViewClicked'");
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onViewClicked'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_rl, "method 'onViewClicked'");
    blackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_info_setting, "method 'onViewClicked'");
    accountInfoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSettingActivity target = this.target;
    // A second call to unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even a nested call to unbind hits the check
    // above.
    this.target = null;

    // All ten fields the activity declares with @BindView are set back to null.
    target.mRlPassWord = null;
    target.mTvPassWord = null;
    target.customToggleButton = null;
    target.mBindPhoneRl = null;
    target.mCertificationRL = null;
    target.mCertificationTv = null;
    target.mCacheTv = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.frHeader = null;

    // Clicks can no longer reach onViewClicked after this. That method reads fields such as
    // mCacheTv and tvVersion, which are now null.
    passwordView.setOnClickListener(null);
    passwordView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    useWayView.setOnClickListener(null);
    useWayView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    newTaskView.setOnClickListener(null);
    newTaskView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    youngModeView.setOnClickListener(null);
    youngModeView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;
    accountInfoSettingView.setOnClickListener(null);
    accountInfoSettingView = null;
  }
}
