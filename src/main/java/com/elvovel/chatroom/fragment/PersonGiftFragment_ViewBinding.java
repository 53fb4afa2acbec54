/*
 * Looks up the gift grid and the refresh layout in the inflated view by id and stores them in the
 * fragment's fields. unbind nulls them again, and a second unbind throws because target is already
 * cleared.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonGiftFragment_ViewBinding implements Unbinder {
  private PersonGiftFragment target;

  @UiThread
  public PersonGiftFragment_ViewBinding(PersonGiftFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.person_gift_recycle, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
