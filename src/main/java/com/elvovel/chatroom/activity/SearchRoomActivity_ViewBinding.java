/*
 * Connects a SearchRoomActivity to its layout. The constructor finds eleven views under a root
 * view and stores them in the activity's fields. It gives six of them debounced click listeners
 * that all call the activity's onViewClicked with the tapped view. Those six views are also kept
 * here so unbind can detach their listeners after clearing the activity's fields. Every lookup is
 * required, so a missing id fails at binding time.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchRoomActivity_ViewBinding implements Unbinder {
  private SearchRoomActivity target;

  /**
   * Each of these six holds one clickable view so unbind can remove its listener; each is nulled
   * afterwards.
   */
  private View clearImgView;
  private View cancelView;
  private View tvingView;
  private View lrView;
  private View emptyView;
  private View deleteHistoryView;

  @UiThread
  public SearchRoomActivity_ViewBinding(SearchRoomActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so every id must
    // exist in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRoomActivity_ViewBinding(final SearchRoomActivity target, View source) {
    this.target = target;

    target.mEtSeek = Utils.findRequiredViewAsType(source, R.id.search_room_et, "field 'mEtSeek'", EditText.class);
    // Reused for each clickable view: looked up, cast into the activity's field, remembered in a
    // field here, then given a listener.
    View view;
    // The description names both the field and the click method and appears in the exception
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.search_room_clear_img, "field 'mIvClose' and method 'onViewClicked'");
    // castView checks the found view against the field's type and fails with the field name if it
    // does not match.
    target.mIvClose = Utils.castView(view, R.id.search_room_clear_img, "field 'mIvClose'", ImageView.class);
    clearImgView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so onViewClicked must tell the views apart, for
        // example by id.
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_room_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_room_cancel_tv, "field 'searchRoomCancelTv' and method 'onViewClicked'");
    target.searchRoomCancelTv = Utils.castView(view, R.id.search_room_cancel_tv, "field 'searchRoomCancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tving, "field 'searchTving' and method 'onViewClicked'");
    target.searchTving = Utils.castView(view, R.id.search_tving, "field 'searchTving'", TextView.class);
    tvingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_lr, "field 'searchLr' and method 'onViewClicked'");
    target.searchLr = Utils.castView(view, R.id.search_lr, "field 'searchLr'", LinearLayout.class);
    lrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_empty_tv, "field 'searchEmptyTv' and method 'onViewClicked'");
    target.searchEmptyTv = Utils.castView(view, R.id.search_empty_tv, "field 'searchEmptyTv'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_history_iv, "field 'deleteAllHistoryIv' and method 'onViewClicked'");
    target.deleteAllHistoryIv = Utils.castView(view, R.id.delete_all_history_iv, "field 'deleteAllHistoryIv'", ImageView.class);
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.search_status_rl = Utils.findRequiredViewAsType(source, R.id.search_status_rl, "field 'search_status_rl'", RelativeLayout.class);
    target.searchHistoryLr = Utils.findRequiredViewAsType(source, R.id.search_history_lr, "field 'searchHistoryLr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the binding detach first and still clear the activity's fields; a
    // second call finds null and throws.
    SearchRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSeek = null;
    target.mIvClose = null;
    target.mRecyclerView = null;
    target.searchRoomCancelTv = null;
    target.searchTving = null;
    target.searchLr = null;
    target.searchEmptyTv = null;
    target.deleteAllHistoryIv = null;
    target.tagFlowLayout = null;
    target.search_status_rl = null;
    target.searchHistoryLr = null;

    // Removing the listeners stops these anonymous classes, which capture target, from keeping the
    // activity reachable through the views.
    clearImgView.setOnClickListener(null);
    clearImgView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tvingView.setOnClickListener(null);
    tvingView = null;
    lrView.setOnClickListener(null);
    lrView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
