/*
 * Fills LabelFilterPop's RadioGroup field from the inflated content, and clears it on unbind.
 */
package com.elvovel.chatroom.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class LabelFilterPop_ViewBinding implements Unbinder {
  private LabelFilterPop target;

  @UiThread
  public LabelFilterPop_ViewBinding(LabelFilterPop target, View source) {
    this.target = target;

    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelFilterPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRg = null;
  }
}
