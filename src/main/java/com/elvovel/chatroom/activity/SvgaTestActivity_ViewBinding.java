/*
 * Binds SvgaTestActivity's SVGAImageView field to the imageView id and nulls it in unbind. When
 * only the activity is passed, the lookup starts from its decor view, and a missing or wrongly
 * typed view throws with the field description.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SvgaTestActivity_ViewBinding implements Unbinder {
  private SvgaTestActivity target;

  @UiThread
  public SvgaTestActivity_ViewBinding(SvgaTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SvgaTestActivity_ViewBinding(SvgaTestActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SvgaTestActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
