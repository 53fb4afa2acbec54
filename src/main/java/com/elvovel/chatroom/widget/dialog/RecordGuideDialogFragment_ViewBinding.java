/*
 * Finds RecordGuideDialogFragment's ViewPager in the given layout and assigns it to mViewPager,
 * throwing if the id is missing or not a ViewPager. unbind nulls the field and the target, and it
 * may be called only once.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RecordGuideDialogFragment_ViewBinding implements Unbinder {
  private RecordGuideDialogFragment target;

  @UiThread
  public RecordGuideDialogFragment_ViewBinding(RecordGuideDialogFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dialog_record_guide_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordGuideDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
