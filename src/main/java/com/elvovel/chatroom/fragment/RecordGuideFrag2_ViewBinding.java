/*
 * Sets RecordGuideFrag2's close-image field from id guide_close_2_img and routes taps on it to
 * onViewClicked through a debouncing listener, so rapid repeat taps are dropped. unbind undoes
 * both and may be called only once.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RecordGuideFrag2_ViewBinding implements Unbinder {
  private RecordGuideFrag2 target;

  /**
   * Holds the clicked view apart from the fragment's field, so unbind can detach its listener.
   */
  private View closeImgView;

  @UiThread
  public RecordGuideFrag2_ViewBinding(final RecordGuideFrag2 target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id; castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.guide_close_2_img, "field 'mCloseImg' and method 'onViewClicked'");
    target.mCloseImg = Utils.castView(view, R.id.guide_close_2_img, "field 'mCloseImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordGuideFrag2 target = this.target;
    // Guards against a double unbind; the target reference is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseImg = null;

    // Detaching the listener releases its captured reference to the fragment.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
