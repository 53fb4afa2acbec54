/*
 * Binds a CommentDialog to its views. It stores the EditText in etContent and makes taps on the
 * submit view call onViewClicked through a DebouncingOnClickListener. unbind clears the field and
 * the listener, and a second call throws IllegalStateException.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  private View submitView;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    // Searches the dialog window's decor view, so the layout from setContentView must already be
    // in place before this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Only the click is bound for this view. submitView is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
