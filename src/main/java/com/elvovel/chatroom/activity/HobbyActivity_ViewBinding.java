/*
 * Connects HobbyActivity's view fields and its click handler to the views under a given root, and
 * undoes that on unbind.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  private View hobbyNumView;

  @UiThread
  public HobbyActivity_ViewBinding(HobbyActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // hobby_num_tv is looked up once and serves both as the hobbyNumTv field and as the click
    // source for onViewClicked; a missing required view makes the lookup throw, naming the field.
    view = Utils.findRequiredView(source, R.id.hobby_num_tv, "field 'hobbyNumTv' and method 'onViewClicked'");
    target.hobbyNumTv = Utils.castView(view, R.id.hobby_num_tv, "field 'hobbyNumTv'", TextView.class);
    hobbyNumView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before handing one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSmartRefreshLayout = null;
    target.hobbyNumTv = null;

    // The listener captures target, so removing it drops that last reference from the view to the
    // activity.
    hobbyNumView.setOnClickListener(null);
    hobbyNumView = null;
  }
}
