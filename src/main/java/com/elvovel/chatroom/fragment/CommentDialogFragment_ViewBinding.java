/*
 * Connects a CommentDialogFragment's list and content text view to its fields. It also routes taps
 * on four views (the content text, close, add-picture and face icons) to the fragment's single
 * onViewClicked(View). The fragment creates this through ButterKnife.bind in setupDialog, passing
 * the inflated content as source. Each clickable view is kept in its own field so unbind can
 * detach the listeners after the fragment's fields are nulled; a second unbind throws.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  /**
   * Holds the tv_content text view, not the fragment's inflated content layout, despite the shared
   * name.
   */
  private View contentView;

  private View closeView;

  private View addPicView;

  private View faceView;

  @UiThread
  public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // tv_content is both a field and a click target, so it is found once as a View and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining three ids have no fields on the fragment, so their failure messages mention
    // only the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "method 'onViewClicked'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face, "method 'onViewClicked'");
    faceView = view;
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
    CommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvContent = null;

    // Listeners are detached through the saved views, because the fragment's mTvContent was
    // already nulled above.
    contentView.setOnClickListener(null);
    contentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    faceView.setOnClickListener(null);
    faceView = null;
  }
}
