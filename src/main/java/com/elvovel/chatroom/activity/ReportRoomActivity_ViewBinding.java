/*
 * Connects `ReportRoomActivity`'s annotated fields and click handler to views in the layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and sends both
 * cancel and confirm clicks through debounced listeners to `onViewClicked`. `unbind` undoes all of
 * this exactly once: it nulls the fields and detaches the listeners.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ReportRoomActivity_ViewBinding implements Unbinder {

  private ReportRoomActivity target;

  private View  cancelView;
  private View  confirmView;

  @UiThread
  public ReportRoomActivity_ViewBinding(ReportRoomActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRoomActivity_ViewBinding(final ReportRoomActivity target, View source) {
    this.target = target;
    target.mEtContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'mEtContract'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerRoom = Utils.findRequiredViewAsType(source, R.id.recycler_room, "field 'mRecyclerRoom'", RecyclerView.class);
    // The confirm view is kept both as a field and as a click source, so `unbind` can detach its
    // listener later.
    confirmView =  Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(confirmView,R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    // The debouncing listener drops clicks that arrive in quick succession before they reach
    // `onViewClicked`.
    confirmView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'tvTitle'", TextView.class);
    target.total_sum_tv = Utils.findRequiredViewAsType(source, R.id.total_sum_tv, "field 'total_sum_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    // The cancel view has no field on the target; it is only kept here to route its clicks and
    // detach them on unbind.
    View view = Utils.findRequiredView(source,R.id.tv_cancel,"method 'onViewClicked'");
    cancelView = view;
    cancelView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportRoomActivity target = this.target;
    // A second `unbind` call fails because the target reference was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtContract = null;
    target.mRecycler = null;
    target.mEtContent = null;
    target.mRecyclerRoom = null;
    target.mTvConfirm = null;
    target.tvTitle = null;
    target.total_sum_tv = null;
    target.name_tv = null;

    // Listeners are removed so the views no longer refer back to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
