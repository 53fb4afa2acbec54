/*
 * Sets RecordGuideFrag4's text field from id record_wish_tv and routes taps on that view to
 * onViewClicked through a debouncing listener, so quick repeated taps are ignored. unbind clears
 * the field and listener and must be called only once.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class RecordGuideFrag4_ViewBinding implements Unbinder {
  private RecordGuideFrag4 target;

  /**
   * Held so unbind can detach the click listener after the target's field is cleared.
   */
  private View wishTvView;

  @UiThread
  public RecordGuideFrag4_ViewBinding(final RecordGuideFrag4 target, View source) {
    this.target = target;

    View view;
    // Throws if record_wish_tv is missing; castView then requires the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.record_wish_tv, "field 'mWishTv' and method 'onViewClicked'");
    target.mWishTv = Utils.castView(view, R.id.record_wish_tv, "field 'mWishTv'", TextView.class);
    wishTvView = view;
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
    RecordGuideFrag4 target = this.target;
    // A repeat unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWishTv = null;

    // Removing the listener drops its reference to the fragment.
    wishTvView.setOnClickListener(null);
    wishTvView = null;
  }
}
