/*
 * Wires MainSeekActivity's search box, close icon, tab indicator and pager into its fields, and
 * routes clicks on iv_close and tv_cancel to onViewClicked. Each view is looked up under the given
 * root and must exist with the expected class, otherwise binding fails at once. The two clickable
 * views are kept so that unbind can remove their listeners. unbind may run once, and it leaves the
 * four bound fields null.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainSeekActivity_ViewBinding implements Unbinder {
  private MainSeekActivity target;

  /**
   * Held only so unbind can detach the listener. tv_cancel has no field on the activity, so
   * cancelView is the only reference to it.
   */
  private View closeView;
  private View cancelView;

  @UiThread
  public MainSeekActivity_ViewBinding(MainSeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainSeekActivity_ViewBinding(final MainSeekActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSeek = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'mEtSeek'", EditText.class);
    // The view is looked up once and used for both the field and the click handler. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSeekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSeek = null;
    target.mIvClose = null;
    target.mMagicIndicator = null;
    target.mViewpager = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
