/*
 * Wires the views of MineInfoFragment's layout into its fields and routes taps on twelve of them
 * to onViewClicked. The constructor looks up each view by ID in the given root, casts it to the
 * field type and, for clickable views, keeps the view in a field here and attaches a
 * DebouncingOnClickListener that forwards the tap. unbind reverses this, clearing the fragment
 * fields and detaching each listener, and may run only once per binding. The store, party and
 * copy-ID views have no fragment field and are held only here.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private MineInfoFragment target;
    /**
     * Each view field here keeps a click target so unbind can remove its listener; all are
     * assigned only in the constructor.
     */
    private View userpicView;
    private View navigationLayoutView;
    private View guideSettingView;
    private View guideStoreView;
    private View guideModifyView;
    private View guideShareView;
    private View myRoomView;
    private View fansView;
    private View followView;
    private View storeView;
    private View myPartyView;
    private View copyIdView;

    /**
     * Must run on the UI thread. An ID missing from view, or a view of the wrong type, makes the
     * lookup throw with the quoted field or method description in its message, so a layout that
     * drops one of these IDs fails at bind time rather than later.
     */
    @UiThread
    public MineInfoFragment_ViewBinding(final MineInfoFragment target, View view) {
        this.target = target;
        target.tvUsername = Utils.findRequiredViewAsType(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(view, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.mMedalImg = Utils.findRequiredViewAsType(view, R.id.iv_tag, "field 'mMedalImg'", ImageView.class);
        // Views that are both fields and click targets are looked up once, cast for the field, and
        // the same view gets the listener.
        View view2 = Utils.findRequiredView(view, R.id.ic_userpic, "field 'icUserpic' and method 'onViewClicked'");
        target.icUserpic = Utils.castView(view2, R.id.ic_userpic, "field 'icUserpic'", CircleImageView.class);
        userpicView = view2;
        // The debouncing listener ignores a repeat click that arrives in quick succession, then
        // calls doClick, which hands the view to onViewClicked, where view.getId() picks the
        // branch.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFocusNum = Utils.findRequiredViewAsType(view, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(view, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.navigation_layout, "field 'navigationLayout' and method 'onViewClicked'");
        target.navigationLayout = Utils.castView(view3, R.id.navigation_layout, "field 'navigationLayout'", LinearLayout.class);
        navigationLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLightHaoiv = Utils.findRequiredViewAsType(view, R.id.iv_good_number, "field 'mLightHaoiv'", ImageView.class);
        target.mTvId = Utils.findRequiredViewAsType(view, R.id.tv_id, "field 'mTvId'", TextView.class);
        View view4 = Utils.findRequiredView(view, R.id.view_guide_setting_rl, "field 'mNewGuideSettingRl' and method 'onViewClicked'");
        target.mNewGuideSettingRl = Utils.castView(view4, R.id.view_guide_setting_rl, "field 'mNewGuideSettingRl'", RelativeLayout.class);
        guideSettingView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.view_guide_store_rl, "field 'mNewGuideStoreRl' and method 'onViewClicked'");
        target.mNewGuideStoreRl = Utils.castView(view5, R.id.view_guide_store_rl, "field 'mNewGuideStoreRl'", RelativeLayout.class);
        guideStoreView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.view_guide_modify_rl, "field 'mNewGuideModifyRl' and method 'onViewClicked'");
        target.mNewGuideModifyRl = Utils.castView(view6, R.id.view_guide_modify_rl, "field 'mNewGuideModifyRl'", RelativeLayout.class);
        guideModifyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.view_guide_share_rl, "field 'mNewGuideShareRl' and method 'onViewClicked'");
        target.mNewGuideShareRl = Utils.castView(view7, R.id.view_guide_share_rl, "field 'mNewGuideShareRl'", RelativeLayout.class);
        guideShareView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.person_center_my_room_img, "field 'mMyRoomImg' and method 'onViewClicked'");
        target.mMyRoomImg = Utils.castView(view8, R.id.person_center_my_room_img, "field 'mMyRoomImg'", ImageView.class);
        myRoomView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are bound to fields only.
        target.tvLoc = Utils.findRequiredViewAsType(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        target.mStoreNoDataRL = Utils.findRequiredViewAsType(view, R.id.mine_store_no_data_rl, "field 'mStoreNoDataRL'", RelativeLayout.class);
        View view9 = Utils.findRequiredView(view, R.id.fans_lr, "field 'mFanslr' and method 'onViewClicked'");
        target.mFanslr = Utils.castView(view9, R.id.fans_lr, "field 'mFanslr'", LinearLayout.class);
        fansView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seek_level = Utils.findRequiredViewAsType(view, R.id.seek_level, "field 'seek_level'", SeekBar.class);
        View view10 = Utils.findRequiredView(view, R.id.follow_lr, "field 'mFollow' and method 'onViewClicked'");
        target.mFollow = Utils.castView(view10, R.id.follow_lr, "field 'mFollow'", LinearLayout.class);
        followView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mStoreRecycleView = Utils.findRequiredViewAsType(view, R.id.mine_store_recycler, "field 'mStoreRecycleView'", RecyclerView.class);
        target.mStoreNumTv = Utils.findRequiredViewAsType(view, R.id.mine_info_store_num_tv, "field 'mStoreNumTv'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(view, R.id.level_tv_grade, "field 'mLevel'", TextView.class);
        target.level_tv_num = Utils.findRequiredViewAsType(view, R.id.level_tv_num, "field 'level_tv_num'", TextView.class);
        // These three IDs have no matching field, so only the view reference is kept, for unbind.
        View view11 = Utils.findRequiredView(view, R.id.mine_info_store_ll, "method 'onViewClicked'");
        storeView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.rl_my_party, "method 'onViewClicked'");
        myPartyView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view13 = Utils.findRequiredView(view, R.id.tv_copy_id, "method 'onViewClicked'");
        copyIdView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and the field nulled before anything else, so a second call sees null
        // and throws IllegalStateException.
        MineInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the fragment's references into the old view hierarchy.
        target.tvUsername = null;
        target.ivSex = null;
        target.mMedalImg = null;
        target.icUserpic = null;
        target.tvFocusNum = null;
        target.tvFansNum = null;
        target.navigationLayout = null;
        target.mLightHaoiv = null;
        target.mTvId = null;
        target.mNewGuideSettingRl = null;
        target.mNewGuideStoreRl = null;
        target.mNewGuideModifyRl = null;
        target.mNewGuideShareRl = null;
        target.mMyRoomImg = null;
        target.tvLoc = null;
        target.mStoreNoDataRL = null;
        target.mFanslr = null;
        target.seek_level = null;
        target.mFollow = null;
        target.mStoreRecycleView = null;
        target.mStoreNumTv = null;
        target.mLevel = null;
        target.level_tv_num = null;

        // Removing each listener drops that view's link to the fragment through target, and the
        // view reference is then released.
        userpicView.setOnClickListener(null);
        userpicView = null;
        navigationLayoutView.setOnClickListener(null);
        navigationLayoutView = null;
        guideSettingView.setOnClickListener(null);
        guideSettingView = null;
        guideStoreView.setOnClickListener(null);
        guideStoreView = null;
        guideModifyView.setOnClickListener(null);
        guideModifyView = null;
        guideShareView.setOnClickListener(null);
        guideShareView = null;
        myRoomView.setOnClickListener(null);
        myRoomView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        followView.setOnClickListener(null);
        followView = null;
        storeView.setOnClickListener(null);
        storeView = null;
        myPartyView.setOnClickListener(null);
        myPartyView = null;
        copyIdView.setOnClickListener(null);
        copyIdView = null;
    }
}
