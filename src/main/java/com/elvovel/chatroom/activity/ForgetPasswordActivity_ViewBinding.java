/*
 * Binds ForgetPasswordActivity's five view fields, sends clicks on the back, get-code and next
 * views to its onViewClicked, and undoes all of it in unbind. The three clickable views are also
 * kept here: unbind nulls the activity's fields but still has to remove the listeners from those
 * views. Every lookup throws if the id is missing from the layout or the view has the wrong type.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  private View getCodeView;

  private View nextView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled,
    // and passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_ver_tv, "field 'getVerTv' and method 'onViewClicked'");
    target.getVerTv = Utils.castView(view, R.id.get_ver_tv, "field 'getVerTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerfi = Utils.findRequiredViewAsType(source, R.id.et_verfi, "field 'etVerfi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_next, "field 'tvSubmit'", TextView.class);
    nextView = view;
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
    ForgetPasswordActivity target = this.target;
    // Calling unbind twice throws rather than touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.etPhone = null;
    target.getVerTv = null;
    target.etVerfi = null;
    target.tvSubmit = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
