/*
 * Finds the recycler and swipeRefreshLayout views in a source view and stores them on
 * EmojiPackageActivity, failing if either id is missing or has the wrong type. unbind sets both
 * fields back to null and may run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EmojiPackageActivity_ViewBinding implements Unbinder {
  private EmojiPackageActivity target;

  @UiThread
  public EmojiPackageActivity_ViewBinding(EmojiPackageActivity target) {
    // Uses the window's decor view as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiPackageActivity_ViewBinding(EmojiPackageActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPackageActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
