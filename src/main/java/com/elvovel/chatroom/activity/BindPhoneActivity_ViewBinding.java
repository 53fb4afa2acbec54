/*
 * Wires a BindPhoneActivity's views into its fields and routes clicks on four of them to one
 * handler, then undoes all of that on unbind. The constructor finds each id under a source view,
 * casts it and stores it on the target. For each clickable view it also keeps its own reference,
 * so unbind can detach the listener later. All four listeners call the same onViewClicked, which
 * must tell the views apart by the View it receives. unbind may run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Held apart from target.backIv so unbind can still clear the listener after the activity's
   * field is nulled; the other three View fields work the same way.
   */
  private View backIvView;

  private View getVerTvView;

  private View tvSubmitView;

  private View tvJumpView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content are
    // found; the content view must already be set, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the quoted field and method text in its
    // message, if back_iv is absent; castView throws likewise if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset has run on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_ver_tv, "field 'getVerTv' and method 'onViewClicked'");
    target.getVerTv = Utils.castView(view, R.id.get_ver_tv, "field 'getVerTv'", TextView.class);
    getVerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerfi = Utils.findRequiredViewAsType(source, R.id.et_verfi, "field 'etVerfi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_login_tv, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.jump_login_tv, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNumCancle = Utils.findRequiredViewAsType(source, R.id.iv_num_cancle, "field 'ivNumCancle'", ImageView.class);
    target.ivCodeCancle = Utils.findRequiredViewAsType(source, R.id.iv_code_cancel, "field 'ivCodeCancle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind fails
    // here instead of nulling fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backIv = null;
    target.etPhone = null;
    target.getVerTv = null;
    target.etVerfi = null;
    target.tvSubmit = null;
    target.tvJump = null;
    target.ivNumCancle = null;
    target.ivCodeCancle = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    getVerTvView.setOnClickListener(null);
    getVerTvView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
