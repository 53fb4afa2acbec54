/*
 * Connects a ChatRoomTopicDialog's title and content text views to its fields, and routes taps on
 * the close icon to its onViewClicked, which dismisses the dialog. Lookups fail at construction if
 * a view is missing or has another type. unbind nulls the fields, removes the close listener, and
 * throws if it is called a second time.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ChatRoomTopicDialog_ViewBinding implements Unbinder {
  private ChatRoomTopicDialog target;

  /**
   * The close icon has no field on the dialog, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View closeView;

  @UiThread
  public ChatRoomTopicDialog_ViewBinding(final ChatRoomTopicDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The failure message mentions only the method, because this view is bound for its click
    // alone.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    ChatRoomTopicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
