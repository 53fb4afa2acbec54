package com.elvovel.chatroom.activity;

import android.support.annotation.au;
import android.support.annotation.i_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.chatroom.k8.R;

/**
 * Binds the report screen's views and sends clicks on both confirm and cancel to onViewClicked,
 * which switches on the view id.
 */
public class ReportRoomActivity_ViewBinding implements Unbinder {

  private ReportRoomActivity target;

  private View  cancelView;
  private View  confirmView;

  @au
  public ReportRoomActivity_ViewBinding(ReportRoomActivity target) {
    // With no explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @au
  public ReportRoomActivity_ViewBinding(final ReportRoomActivity target, View source) {
    this.target = target;
    target.mEtContract = e_2.b(source, R.id.et_contract, "field 'mEtContract'", EditText.class);
    target.mRecycler = e_2.b(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtContent = e_2.b(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerRoom = e_2.b(source, R.id.recycler_room, "field 'mRecyclerRoom'", RecyclerView.class);
    confirmView =  e_2.a(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = e_2.c(confirmView,R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = e_2.b(source, R.id.report_title, "field 'tvTitle'", TextView.class);
    target.total_sum_tv = e_2.b(source, R.id.total_sum_tv, "field 'total_sum_tv'", TextView.class);
    target.name_tv = e_2.b(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    View view = e_2.a(source,R.id.tv_cancel,"method 'onViewClicked'");
    cancelView = view;
    cancelView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. Fields and click listeners are cleared so the views no longer reference
   * the activity.
   */
  @Override
  @i_2
  public void unbind() {
    ReportRoomActivity target = this.target;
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

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
