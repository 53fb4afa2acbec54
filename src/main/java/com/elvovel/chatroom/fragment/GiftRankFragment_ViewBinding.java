/*
 * Looks up every view field of a GiftRankFragment in a given root view by resource id and assigns
 * it, then later clears those same fields so the fragment no longer holds the views. The
 * constructor does all lookups at once and records the fragment. Unbind undoes them and can
 * succeed only once, because it drops that record before clearing. The binding is created after
 * the layout exists and unbound when the fragment's views are no longer needed.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment between binding and unbinding; a non-null target means the view fields are
 * currently assigned.
 */
public class GiftRankFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses a null value to detect a repeated
   * call.
   */
  private GiftRankFragment target;

  /**
   * Runs on the UI thread with a source view that must contain every id listed below. Each lookup
   * either finds the view with that id and casts it to the stated class, or throws an
   * IllegalStateException whose message uses the quoted text. One absent or mismatched view
   * therefore aborts the binding part way, leaving earlier fields assigned and later ones
   * untouched.
   */
  @UiThread public GiftRankFragment_ViewBinding(GiftRankFragment target, View source) {
    this.target = target;

    // The quoted description only builds the error message, so it names the field that failed
    // rather than affecting the lookup.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.self_avator = Utils.findRequiredViewAsType(source, R.id.self_avator, "field 'self_avator'", CircleImageView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", LinearLayout.class);
    target.curret_last_name_expteri_tv = Utils.findRequiredViewAsType(source, R.id.curret_last_name_expteri_tv, "field 'curret_last_name_expteri_tv'", TextView.class);
    target.curret_level_tv = Utils.findRequiredViewAsType(source, R.id.curret_level_tv, "field 'curret_level_tv'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    // The numbered views form three matching sets (avatar, picture tag, nickname, sex icon, level
    // text, tag) with suffixes 1, 2 and 3. Set 2 is bound before set 1 here, and lookup order only
    // changes which missing view is reported first.
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatar2'", CircleImageView.class);
    target.ivPicTag2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_tag2, "field 'ivPicTag2'", ImageView.class);
    target.nicknameTv2 = Utils.findRequiredViewAsType(source, R.id.nickname_tv2, "field 'nicknameTv2'", TextView.class);
    target.ivSex2 = Utils.findRequiredViewAsType(source, R.id.iv_sex2, "field 'ivSex2'", ImageView.class);
    // Despite its name this field is bound as a TextView, so the element with this id must be a
    // TextView or a subclass of it.
    target.userinfoLevelImg2 = Utils.findRequiredViewAsType(source, R.id.userinfo_level_img2, "field 'userinfoLevelImg2'", TextView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'ivTag2'", ImageView.class);
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'ivAvatar1'", CircleImageView.class);
    target.ivPicTag1 = Utils.findRequiredViewAsType(source, R.id.iv_pic_tag1, "field 'ivPicTag1'", ImageView.class);
    target.nicknameTv1 = Utils.findRequiredViewAsType(source, R.id.nickname_tv1, "field 'nicknameTv1'", TextView.class);
    target.ivSex1 = Utils.findRequiredViewAsType(source, R.id.iv_sex1, "field 'ivSex1'", ImageView.class);
    target.userinfoLevelImg1 = Utils.findRequiredViewAsType(source, R.id.userinfo_level_img1, "field 'userinfoLevelImg1'", TextView.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag1, "field 'ivTag1'", ImageView.class);
    target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'ivAvatar3'", CircleImageView.class);
    target.ivPicTag3 = Utils.findRequiredViewAsType(source, R.id.iv_pic_tag3, "field 'ivPicTag3'", ImageView.class);
    target.nicknameTv3 = Utils.findRequiredViewAsType(source, R.id.nickname_tv3, "field 'nicknameTv3'", TextView.class);
    target.ivSex3 = Utils.findRequiredViewAsType(source, R.id.iv_sex3, "field 'ivSex3'", ImageView.class);
    target.userinfoLevelImg3 = Utils.findRequiredViewAsType(source, R.id.userinfo_level_img3, "field 'userinfoLevelImg3'", TextView.class);
    target.ivTag3 = Utils.findRequiredViewAsType(source, R.id.iv_tag3, "field 'ivTag3'", ImageView.class);
    target.crownThreeRl = Utils.findRequiredViewAsType(source, R.id.crown_three_rl, "field 'crownThreeRl'", LinearLayout.class);
    target.lyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'lyTop'", LinearLayout.class);
    target.giftRankNameLl = Utils.findRequiredViewAsType(source, R.id.gift_rank_name_ll, "field 'giftRankNameLl'", LinearLayout.class);
    target.ivLevelTv1 = Utils.findRequiredViewAsType(source, R.id.iv_level_tv1, "field 'ivLevelTv1'", TextView.class);
    target.ivLevelTv2 = Utils.findRequiredViewAsType(source, R.id.iv_level_tv2, "field 'ivLevelTv2'", TextView.class);
    target.ivLevelTv3 = Utils.findRequiredViewAsType(source, R.id.iv_level_tv3, "field 'ivLevelTv3'", TextView.class);
    target.one_rl = Utils.findRequiredViewAsType(source, R.id.one_rl, "field 'one_rl'", RelativeLayout.class);
    target.two_rl = Utils.findRequiredViewAsType(source, R.id.two_rl, "field 'two_rl'", RelativeLayout.class);
    target.three_rl = Utils.findRequiredViewAsType(source, R.id.three_rl, "field 'three_rl'", RelativeLayout.class);
    target.self_tv_to = Utils.findRequiredViewAsType(source, R.id.self_tv_to, "field 'self_tv_to'", TextView.class);
    // Bound as the SmartRefreshLayout library type, so the id must refer to that class or a
    // subclass in the inflated layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lightHaoIv2 = Utils.findRequiredViewAsType(source, R.id.light_hao_iv2, "field 'lightHaoIv2'", ImageView.class);
    target.lightHaoIv1 = Utils.findRequiredViewAsType(source, R.id.light_hao_iv1, "field 'lightHaoIv1'", ImageView.class);
    target.lightHaoIv3 = Utils.findRequiredViewAsType(source, R.id.light_hao_iv3, "field 'lightHaoIv3'", ImageView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.ll_total_layout, "field 'totalLayout'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  /**
   * Drops the fragment's references to its views. CallSuper requires any overriding subclass to
   * call this implementation.
   */
  @Override @CallSuper public void unbind() {
    GiftRankFragment target = this.target;
    // A second call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, while the local copy
    // is still used below.
    this.target = null;

    // Each field assigned in the constructor is reset here. A binding added above without a
    // matching null below would keep that view referenced after unbind.
    target.mRecycler = null;
    target.mFrameLayout = null;
    target.self_avator = null;
    target.mRlTop = null;
    target.curret_last_name_expteri_tv = null;
    target.curret_level_tv = null;
    target.mLlEmpty = null;
    target.ivAvatar2 = null;
    target.ivPicTag2 = null;
    target.nicknameTv2 = null;
    target.ivSex2 = null;
    target.userinfoLevelImg2 = null;
    target.ivTag2 = null;
    target.ivAvatar1 = null;
    target.ivPicTag1 = null;
    target.nicknameTv1 = null;
    target.ivSex1 = null;
    target.userinfoLevelImg1 = null;
    target.ivTag1 = null;
    target.ivAvatar3 = null;
    target.ivPicTag3 = null;
    target.nicknameTv3 = null;
    target.ivSex3 = null;
    target.userinfoLevelImg3 = null;
    target.ivTag3 = null;
    target.crownThreeRl = null;
    target.lyTop = null;
    target.giftRankNameLl = null;
    target.ivLevelTv1 = null;
    target.ivLevelTv2 = null;
    target.ivLevelTv3 = null;
    target.one_rl = null;
    target.two_rl = null;
    target.three_rl = null;
    target.self_tv_to = null;
    target.refreshLayout = null;
    target.lightHaoIv2 = null;
    target.lightHaoIv1 = null;
    target.lightHaoIv3 = null;
    target.totalLayout = null;
    target.tvDesc = null;
    target.tvTotal = null;
  }
}
