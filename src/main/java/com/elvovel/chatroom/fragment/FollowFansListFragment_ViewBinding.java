/*
 * Fills FollowFansListFragment's recycler, refresh layout and ly container from the fragment's
 * layout, and nulls them again in unbind. Construction fails if any of the three ids is missing or
 * has another type. No click listeners are bound here; the fragment wraps ly itself to make its
 * empty-state view. A second unbind call throws.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFansListFragment_ViewBinding implements Unbinder {
  private FollowFansListFragment target;

  @UiThread
  public FollowFansListFragment_ViewBinding(FollowFansListFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ly = Utils.findRequiredViewAsType(source, R.id.ly, "field 'ly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFansListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.recycler = null;
    target.smartRefreshLayout = null;
    target.ly = null;
  }
}
