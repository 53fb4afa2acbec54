/*
 * Connects PersonStoreSelfFragment's annotated fields to views found in its inflated layout and
 * routes taps on the add icon to onViewClicked. unbind clears those fields and the listener, and
 * may be called once only.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PersonStoreSelfFragment_ViewBinding implements Unbinder {
  private PersonStoreSelfFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewIvAddfav;

  @UiThread
  public PersonStoreSelfFragment_ViewBinding(final PersonStoreSelfFragment target, View source) {
    this.target = target;

    View view;
    target.tvMsgleft = Utils.findRequiredViewAsType(source, R.id.tv_msgleft, "field 'tvMsgleft'", TextView.class);
    // Found once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_addfav, "field 'ivAddfav' and method 'onViewClicked'");
    target.ivAddfav = Utils.castView(view, R.id.iv_addfav, "field 'ivAddfav'", ImageView.class);
    viewIvAddfav = view;
    // The debouncing listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lyMybtn = Utils.findRequiredViewAsType(source, R.id.ly_mybtn, "field 'lyMybtn'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.statusContainer = Utils.findRequiredViewAsType(source, R.id.fy, "field 'fy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonStoreSelfFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgleft = null;
    target.ivAddfav = null;
    target.lyMybtn = null;
    target.listview = null;
    target.statusContainer = null;

    // Removing the listener stops the view from calling back into the detached fragment.
    viewIvAddfav.setOnClickListener(null);
    viewIvAddfav = null;
  }
}
