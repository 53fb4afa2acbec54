/*
 * Binds the activity's views by id under the window's decor view and routes clicks on close,
 * start, replay and next to onViewClicked. The surface view is bound without a listener. Each
 * clickable view is also kept in its own field, so unbind can both null the activity's fields and
 * detach the listeners. unbind clears target first, so calling it twice throws
 * IllegalStateException.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class PalyVideoAct_ViewBinding implements Unbinder {
  private PalyVideoAct target;

  private View closeView;
  private View startView;
  private View playView;
  private View nextView;

  @UiThread
  public PalyVideoAct_ViewBinding(PalyVideoAct target) {
    // With no source view given, binding searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PalyVideoAct_ViewBinding(final PalyVideoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view has a different type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores extra clicks until the main thread re-enables clicks, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The surface view gets no click listener, so it has no saved view field and nothing to detach
    // in unbind.
    target.svStart = Utils.findRequiredViewAsType(source, R.id.sv_start, "field 'svStart'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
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
    PalyVideoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, and then each saved view loses its listener so that
    // it no longer refers back to the activity.
    target.ivClose = null;
    target.ivStart = null;
    target.ivPlay = null;
    target.svStart = null;
    target.tvNext = null;

    closeView.setOnClickListener(null);
    closeView = null;
    startView.setOnClickListener(null);
    startView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
