/*
 * Wires CircleMorePop's views to its fields and click handler. ButterKnife.bind builds this class
 * from the popup and its inflated content. The constructor fills the two TextView fields and
 * routes clicks from three ids to onViewClicked. unbind undoes all of that exactly once.
 */
package com.elvovel.chatroom.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class CircleMorePop_ViewBinding implements Unbinder {
  private CircleMorePop target;

  private View voiceView;

  private View publishView;

  private View parentView;

  @UiThread
  public CircleMorePop_ViewBinding(final CircleMorePop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'mTvVoice' and method 'onViewClicked'");
    target.mTvVoice = Utils.castView(view, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    voiceView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_more_pop_parent_ll, "method 'onViewClicked'");
    parentView = view;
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
    CircleMorePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoice = null;
    target.mTvPublish = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
