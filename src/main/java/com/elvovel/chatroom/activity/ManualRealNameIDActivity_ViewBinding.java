/*
 * Binds the name field, the ID field and the next button into ManualRealNameIDActivity, and sends
 * taps on the button to onViewClicked. Each lookup must succeed with the expected class, or
 * binding fails immediately. unbind may run once; it nulls the fields and detaches the click
 * listener.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ManualRealNameIDActivity_ViewBinding implements Unbinder {
  private ManualRealNameIDActivity target;

  /**
   * Held so unbind can remove the click listener from the next button.
   */
  private View nextView;

  @UiThread
  public ManualRealNameIDActivity_ViewBinding(ManualRealNameIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualRealNameIDActivity_ViewBinding(final ManualRealNameIDActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_next_id_certifacation, "field 'rlNextIdCertifacation' and method 'onViewClicked'");
    target.rlNextIdCertifacation = Utils.castView(view, R.id.rl_next_id_certifacation, "field 'rlNextIdCertifacation'", RelativeLayout.class);
    nextView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so the
    // next screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualRealNameIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.rlNextIdCertifacation = null;

    // The listener is removed before the reference is dropped, so the button stops calling the
    // cleared activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
