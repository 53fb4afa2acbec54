/*
 * Connects SongListActivity's annotated view fields and click handler to the views of its layout,
 * and undoes that in unbind. The one-argument constructor searches from the activity's window
 * decor view. The two-argument constructor looks up each required view by id and fails with the
 * given description if a view is missing or has the wrong type. Each of the three clickable views
 * gets its own DebouncingOnClickListener that forwards to onViewClicked, which dispatches by view
 * id. The three view fields exist so unbind can remove their listeners.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SongListActivity_ViewBinding implements Unbinder {
  private SongListActivity target;

  private View titleBackView;

  private View checkParentView;

  private View addMySongView;

  @UiThread
  public SongListActivity_ViewBinding(SongListActivity target) {
    // The decor view is the root of the window, so a search from it reaches every view in the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongListActivity_ViewBinding(final SongListActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming this field, if the id is absent or the view is not the expected class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.song_list_smartRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.song_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.song_list_title_tv, "field 'mTitleTv'", TextView.class);
    target.mAllCheckImg = Utils.findRequiredViewAsType(source, R.id.song_list_all_check_img, "field 'mAllCheckImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.song_list_title_back_img, "method 'onViewClicked'");
    titleBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.song_list_check_parent_ll, "method 'onViewClicked'");
    checkParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.song_list_add_my_song_tv, "method 'onViewClicked'");
    addMySongView = view;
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
    SongListActivity target = this.target;
    // A second unbind is rejected because the first one nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRecycler = null;
    target.mTitleTv = null;
    target.mAllCheckImg = null;

    // Clearing the listeners drops their references back to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    checkParentView.setOnClickListener(null);
    checkParentView = null;
    addMySongView.setOnClickListener(null);
    addMySongView = null;
  }
}
