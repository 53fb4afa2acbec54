/*
 * Binds MatchInfoFragment's RecyclerView, header layout, radio group and two clickable views by
 * id, and sends clicks on match_add_iv and match_tip_iv to onViewClicked with the clicked view.
 * unbind nulls the fields, then detaches the two listeners it kept views for; calling it twice
 * throws IllegalStateException.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class MatchInfoFragment_ViewBinding implements Unbinder {
  private MatchInfoFragment target;

  private View matchAddIvView;
  private View matchTipIvView;

  @UiThread
  public MatchInfoFragment_ViewBinding(final MatchInfoFragment target, View source) {
    this.target = target;

    // The fragment's recyclerView field is bound to the view with id layoutTestRv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layoutTestRv, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.match_add_iv, "field 'matchAddIv' and method 'onViewClicked'");
    target.matchAddIv = Utils.castView(view, R.id.match_add_iv, "field 'matchAddIv'", ImageView.class);
    matchAddIvView = view;
    // Clicks are debounced, so a repeat click before the next main-thread pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.matchTopRl = Utils.findRequiredViewAsType(source, R.id.match_top_rl, "field 'matchTopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.match_tip_iv, "field 'matchTipIv' and method 'onViewClicked'");
    // matchTipIv is cast to TextView, so the layout's match_tip_iv view must be a TextView or
    // castView throws.
    target.matchTipIv = Utils.castView(view, R.id.match_tip_iv, "field 'matchTipIv'", TextView.class);
    matchTipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgView = Utils.findRequiredViewAsType(source, R.id.rg_view, "field 'rgView'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.matchAddIv = null;
    target.matchTopRl = null;
    target.matchTipIv = null;
    target.rgView = null;

    // The kept views lose their listeners before being released, so later clicks no longer reach
    // the fragment.
    matchAddIvView.setOnClickListener(null);
    matchAddIvView = null;
    matchTipIvView.setOnClickListener(null);
    matchTipIvView = null;
  }
}
