/*
 * Fills MusicUploadDialogFragment's progress bar, result icon and message fields from the inflated
 * layout. None of these views get click handlers, so unbind only clears the fields and refuses a
 * second call.
 */
package com.elvovel.chatroom.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.CircleProgressBar;

public class MusicUploadDialogFragment_ViewBinding implements Unbinder {
  private MusicUploadDialogFragment target;

  @UiThread
  public MusicUploadDialogFragment_ViewBinding(MusicUploadDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the quoted
    // text names the field.
    target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", CircleProgressBar.class);
    target.ivDow = Utils.findRequiredViewAsType(source, R.id.iv_dow, "field 'ivDow'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicUploadDialogFragment target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, upload callbacks that still arrive would find these fields null.
    target.pro = null;
    target.ivDow = null;
    target.tvMsg = null;
  }
}
