/*
 * Binds the egg animation dialog's views and click handlers as a ButterKnife Unbinder, and later
 * releases them. The constructor looks up each view by id in the inflated layout, stores it in the
 * matching field of the dialog, and sends clicks on the ten clickable views to the dialog's single
 * onClick(View), which tells them apart by the view passed in. The View fields exist so that
 * unbind() can remove those listeners. Call unbind() once, after the constructor, when the
 * dialog's views are no longer used.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;

public class EggAnimDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the bound views and the clicks; set to null by unbind(), which also marks
   * the binding as cleared.
   */
  private EggAnimDialog target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind() can remove that
   * listener; views that are only assigned have no field here.
   */
  private View playAutoView;

  private View playOneView;

  private View playTenView;

  private View playHunView;

  private View introlView;

  private View rankView;

  private View setView;

  private View allRankView;

  private View openCloseView;

  private View buyView;

  @UiThread
  public EggAnimDialog_ViewBinding(EggAnimDialog target, View source) {
    this.target = target;

    View view;
    // The view is found once and used twice: as the ivAuto field and as the target of a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_play_auto, "field 'ivAuto' and method 'onClick'");
    target.ivAuto = Utils.castView(view, R.id.iv_play_auto, "field 'ivAuto'", ImageView.class);
    playAutoView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread turns it back
    // on, so a fast double tap calls the dialog's onClick only once. Each listener keeps a
    // reference to the dialog until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one step and need no field here.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaFullScreen, "field 'svgaImageView'", SVGAImageView.class);
    target.eggPic = Utils.findRequiredViewAsType(source, R.id.egg_pic, "field 'eggPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_one, "field 'playOne' and method 'onClick'");
    target.playOne = Utils.castView(view, R.id.iv_play_one, "field 'playOne'", ImageView.class);
    playOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ten, "field 'playTen' and method 'onClick'");
    target.playTen = Utils.castView(view, R.id.iv_play_ten, "field 'playTen'", ImageView.class);
    playTenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_hun, "field 'playHun' and method 'onClick'");
    target.playHun = Utils.castView(view, R.id.iv_play_hun, "field 'playHun'", ImageView.class);
    playHunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_paly_introl, "field 'ivIntrol' and method 'onClick'");
    target.ivIntrol = Utils.castView(view, R.id.iv_paly_introl, "field 'ivIntrol'", ImageView.class);
    introlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "field 'ivRank' and method 'onClick'");
    target.ivRank = Utils.castView(view, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProp = Utils.findRequiredViewAsType(source, R.id.tv_prop, "field 'tvProp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_all_rank, "field 'allRank' and method 'onClick'");
    target.allRank = Utils.castView(view, R.id.iv_all_rank, "field 'allRank'", ImageView.class);
    allRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_close, "field 'tvOpenClose' and method 'onClick'");
    target.tvOpenClose = Utils.castView(view, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    openCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // iv_buy has no field in the dialog; it is bound only so that its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.iv_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the method clear this.target and still reach the
    // dialog's fields below.
    EggAnimDialog target = this.target;
    // A second call to unbind() throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the dialog from holding views after they are released.
    target.ivAuto = null;
    target.svgaImageView = null;
    target.eggPic = null;
    target.playOne = null;
    target.playTen = null;
    target.playHun = null;
    target.ivGift = null;
    target.ivIntrol = null;
    target.ivRank = null;
    target.ivSet = null;
    target.tvProp = null;
    target.allRank = null;
    target.rootLayout = null;
    target.tvOpenClose = null;
    target.mRecyclerView = null;

    // Removing each listener drops the view's reference to the dialog, which each listener kept
    // through target.
    playAutoView.setOnClickListener(null);
    playAutoView = null;
    playOneView.setOnClickListener(null);
    playOneView = null;
    playTenView.setOnClickListener(null);
    playTenView = null;
    playHunView.setOnClickListener(null);
    playHunView = null;
    introlView.setOnClickListener(null);
    introlView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    setView.setOnClickListener(null);
    setView = null;
    allRankView.setOnClickListener(null);
    allRankView = null;
    openCloseView.setOnClickListener(null);
    openCloseView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
