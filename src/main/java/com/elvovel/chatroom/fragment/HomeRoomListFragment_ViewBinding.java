/*
 * Binds HomeRoomListFragment's views by id from the source view and routes clicks on the
 * hot-recommend row, the search row and the gold-cup icon to the fragment's onViewClicked, which
 * receives the clicked view. The three clickable views are held in fields so unbind can detach
 * their listeners after nulling the fragment's fields. unbind may run only once.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.NoScrollViewPager;
import com.elvovel.chatroom.widget.cbarrage.CBarrageView;
import com.elvovel.chatroom.widget.view.DisInterceptNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeRoomListFragment_ViewBinding implements Unbinder {
  private HomeRoomListFragment target;

  /**
   * These are held only for unbind; the search and gold-cup views have no matching field on the
   * fragment.
   */
  private View hotRecommendRlView;
  private View searchView;
  private View goldCupView;

  @UiThread
  public HomeRoomListFragment_ViewBinding(final HomeRoomListFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent from the layout or the view is not of
    // the requested class, and names the field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.anchorAvatorIv = Utils.findRequiredViewAsType(source, R.id.anchor_avator_iv, "field 'anchorAvatorIv'", CircleImageView.class);
    target.anchorNickTv = Utils.findRequiredViewAsType(source, R.id.anchor_nick_tv, "field 'anchorNickTv'", TextView.class);
    target.anchorInfoTv = Utils.findRequiredViewAsType(source, R.id.anchor_info_tv, "field 'anchorInfoTv'", TextView.class);
    target.leftFr = Utils.findRequiredViewAsType(source, R.id.left_fr, "field 'leftFr'", FrameLayout.class);
    target.barrageview = Utils.findRequiredViewAsType(source, R.id.barrageview, "field 'barrageview'", CBarrageView.class);
    target.hotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecyclerview'", RecyclerView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.ucTabLayout = Utils.findRequiredViewAsType(source, R.id.uc_tablayout, "field 'ucTabLayout'", MagicIndicator.class);
    // The view is looked up once as a plain View for the listener and then cast for the field, so
    // a wrong type fails with the id and field named in the message.
    View view = Utils.findRequiredView(source, R.id.hot_recommend_rl, "field 'hotRecommendRl' and method 'onViewClicked'");
    target.hotRecommendRl = Utils.castView(view, R.id.hot_recommend_rl, "field 'hotRecommendRl'", RelativeLayout.class);
    hotRecommendRlView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until it re-enables
    // itself on the next main-thread pass, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", DisInterceptNestedScrollView.class);
    target.ucViewpager = Utils.findRequiredViewAsType(source, R.id.uc_viewpager, "field 'ucViewpager'", NoScrollViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The local view is reused; rl_search and iv_gold_cup get listeners only, with no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gold_cup, "method 'onViewClicked'");
    goldCupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRoomListFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.anchorAvatorIv = null;
    target.anchorNickTv = null;
    target.anchorInfoTv = null;
    target.leftFr = null;
    target.barrageview = null;
    target.hotRecyclerview = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.ucTabLayout = null;
    target.hotRecommendRl = null;
    target.scroll = null;
    target.ucViewpager = null;
    target.refreshLayout = null;

    // The listeners are removed so the views no longer reach the fragment, then the held views are
    // dropped.
    hotRecommendRlView.setOnClickListener(null);
    hotRecommendRlView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    goldCupView.setOnClickListener(null);
    goldCupView = null;
  }
}
