/*
 * Finds EditSignatureActivity's views inside a source view and stores them in its fields, failing
 * if any required id is missing or has the wrong type. It also routes clicks on tv_save and
 * back_iv to onViewClicked through debouncing listeners. unbind clears both the fields and the
 * listeners and may be called only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EditSignatureActivity_ViewBinding implements Unbinder {
  private EditSignatureActivity target;

  private View saveView;

  private View backView;

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
    // With no source given, the window's decor view is used as the root, so ids are searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignatureActivity_ViewBinding(final EditSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    // tv_save is looked up once and then cast, because the same view fills a field and also takes
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The view is kept in saveView so unbind can remove its listener later.
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, which
    // filters out clicks delivered together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etContentSum = Utils.findRequiredViewAsType(source, R.id.et_content_sum, "field 'etContentSum'", TextView.class);
    // back_iv gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    EditSignatureActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.headerTvText = null;
    target.tvSave = null;
    target.etContent = null;
    target.etContentSum = null;

    // The listeners are removed so the views no longer hold references to the activity through
    // them.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
