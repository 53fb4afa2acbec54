/*
 * ButterKnife binding for NewPersonageItemFavFragment: the constructor looks up each bound view by
 * id in source, assigns it to the fragment's field and throws if a required view is missing. It
 * also routes clicks on iv_addfav to onViewClicked. unbind clears those fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class NewPersonageItemFavFragment_ViewBinding implements Unbinder {
  private NewPersonageItemFavFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View addFavView;

  @UiThread
  public NewPersonageItemFavFragment_ViewBinding(final NewPersonageItemFavFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvMsgleft = Utils.findRequiredViewAsType(source, R.id.tv_msgleft, "field 'tvMsgleft'", TextView.class);
    // Found as a plain View first, because it is needed both as the typed field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_addfav, "field 'ivAddfav' and method 'onViewClicked'");
    target.ivAddfav = Utils.castView(view, R.id.iv_addfav, "field 'ivAddfav'", ImageView.class);
    addFavView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.lyMybtn = Utils.findRequiredViewAsType(source, R.id.ly_mybtn, "field 'lyMybtn'", LinearLayout.class);
    target.rlMs = Utils.findRequiredViewAsType(source, R.id.rl_ms, "field 'rlMs'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.tvMylike = Utils.findRequiredViewAsType(source, R.id.tv_mylike, "field 'tvMylike'", TextView.class);
    target.mylikeListview = Utils.findRequiredViewAsType(source, R.id.mylike_listview, "field 'mylikeListview'", RecyclerView.class);
    target.fy = Utils.findRequiredViewAsType(source, R.id.fy, "field 'fy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonageItemFavFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgleft = null;
    target.ivAddfav = null;
    target.lyMybtn = null;
    target.rlMs = null;
    target.listview = null;
    target.tvMylike = null;
    target.mylikeListview = null;
    target.fy = null;

    // Removing the listener drops the click handler's reference to the fragment.
    addFavView.setOnClickListener(null);
    addFavView = null;
  }
}
