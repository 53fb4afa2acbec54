/*
 * Connects PrivateMsgChatFragment's @BindView fields and @OnClick method to views in its inflated
 * layout, and undoes the connection in unbind. The constructor looks up each id, failing if a view
 * is missing or has the wrong type, and routes clicks on header_back and more_rl to onViewClicked.
 * unbind nulls every bound field, removes both click listeners and rejects a second call.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PrivateMsgChatFragment_ViewBinding implements Unbinder {
  private PrivateMsgChatFragment target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners.
   */
  private View headerBackView;

  private View moreView;

  @UiThread
  public PrivateMsgChatFragment_ViewBinding(final PrivateMsgChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'onViewClicked'");
    target.headerBack = Utils.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    // DebouncingOnClickListener drops clicks that follow another click in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_rl, "field 'moreRl' and method 'onViewClicked'");
    target.moreRl = Utils.castView(view, R.id.more_rl, "field 'moreRl'", RelativeLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHeader50 = Utils.findRequiredViewAsType(source, R.id.rl_header_50, "field 'rlHeader50'", RelativeLayout.class);
    target.frHeader = Utils.findRequiredViewAsType(source, R.id.fr_header, "field 'frHeader'", FrameLayout.class);
    target.messageFragmentContainer = Utils.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'messageFragmentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMsgChatFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.moreRl = null;
    target.rlHeader50 = null;
    target.frHeader = null;
    target.messageFragmentContainer = null;

    // Clearing the listeners drops their references to the fragment along with the field
    // references above.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
