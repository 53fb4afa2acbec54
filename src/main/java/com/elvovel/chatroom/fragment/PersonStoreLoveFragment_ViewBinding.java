/*
 * Looks up the count label, the list view and the wrapper layout by id and stores them in the
 * fragment's fields. unbind nulls them and can run only once. fy must be bound before initAdapter
 * wraps it in the loading layout.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PersonStoreLoveFragment_ViewBinding implements Unbinder {
  private PersonStoreLoveFragment target;

  @UiThread
  public PersonStoreLoveFragment_ViewBinding(PersonStoreLoveFragment target, View source) {
    this.target = target;

    target.tvMylike = Utils.findRequiredViewAsType(source, R.id.tv_mylike, "field 'tvMylike'", TextView.class);
    target.mylikeListview = Utils.findRequiredViewAsType(source, R.id.mylike_listview, "field 'mylikeListview'", RecyclerView.class);
    // Throws if the view with this id is absent or is not a LinearLayout, naming the field.
    target.fy = Utils.findRequiredViewAsType(source, R.id.fy, "field 'fy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonStoreLoveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMylike = null;
    target.mylikeListview = null;
    target.fy = null;
  }
}
