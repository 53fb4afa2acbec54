/*
 * Wires MessageFragment to its layout. Three count TextViews go into its fields. The comment,
 * system-message and zan rows each get a click listener that calls target.onViewClicked with the
 * tapped view. The listeners are DebouncingOnClickListener instances, which drop repeat taps
 * arriving in quick succession. unbind reverses this by nulling the fields and removing each
 * listener.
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

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The row views are kept only so unbind can detach their listeners.
   */
  private View viewRlComment;

  private View viewRlSystemMessage;

  private View viewRlZan;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mTvSystemNum = Utils.findRequiredViewAsType(source, R.id.tv_system_num, "field 'mTvSystemNum'", TextView.class);
    // The description names the method this view serves; it is the text reported if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all three rows and tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_message, "method 'onViewClicked'");
    viewRlSystemMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zan, "method 'onViewClicked'");
    viewRlZan = view;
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
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgNum = null;
    target.mTvPraiseNum = null;
    target.mTvSystemNum = null;

    // Removing the listener drops the view's hold on the fragment, which each anonymous listener
    // captures as target.
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewRlSystemMessage.setOnClickListener(null);
    viewRlSystemMessage = null;
    viewRlZan.setOnClickListener(null);
    viewRlZan = null;
  }
}
