/*
 * Binds the fragment's views, found by id in a given root view, into the fragment's fields and
 * routes clicks on fifteen of them to the fragment's single onViewClicked handler. The constructor
 * does all lookups, casts and listener wiring in one pass, so it must run after the layout holding
 * every listed id exists. Each clickable view is also kept in a private field here, because unbind
 * needs those references to detach the listeners after it has cleared the fragment's fields. The
 * order is construct once, then unbind once; a second unbind throws IllegalStateException.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.widget.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the target fragment plus one reference per clickable view, and acts as the Unbinder the
 * fragment calls when its views go away.
 */
public class newPersonageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses a null value here to detect
     * that it has already run.
     */
    private newPersonageFragment target;
    /**
     * These fields exist only so unbind can detach the click listeners. Most mirror a field on the
     * target, but myRoomImgView has no target field, so this binding is its only holder.
     */
    private View ivEditorView;
    private View ivMysharView;
    private View icUserpicView;
    private View ly1View;
    private View ly2View;
    private View ly3View;
    private View btnLoginView;
    private View ivScanView;
    private View mWalletImgView;
    private View mNewGuideSettingRlView;
    private View mNewGuideStoreRlView;
    private View mNewGuideModifyRlView;
    private View mNewGuideShareRlView;
    private View myRoomImgView;

    /**
     * Must be called on the UI thread with the inflated root view. A missing id makes the
     * ButterKnife lookup fail, and the quoted description names the field and method involved. A
     * view of the wrong class makes the cast fail, naming the field.
     */
    @UiThread
    public newPersonageFragment_ViewBinding(final newPersonageFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable view: it is found, cast into the target field,
        // stored in its private field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_editor, "field 'ivEditor' and method 'onViewClicked'");
        target.ivEditor = Utils.castView(view, R.id.iv_editor, "field 'ivEditor'", ImageView.class);
        ivEditorView = view;
        // A DebouncingOnClickListener from ButterKnife collapses rapid repeat clicks, so one quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same handler with the clicked view,
                // so onViewClicked must tell the views apart by the view it receives, for example
                // by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_myshare, "field 'ivMyshare' and method 'onViewClicked'");
        target.ivMyshare = Utils.castView(view, R.id.iv_myshare, "field 'ivMyshare'", ImageView.class);
        ivMysharView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only need a field, with no click handling, use findRequiredViewAsType, which
        // does the lookup and the cast in one call and keeps no extra reference here.
        target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", LinearLayout.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.mGradeImg = Utils.findRequiredViewAsType(source, R.id.userinfo_grade_img, "field 'mGradeImg'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.mMedalImg = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mMedalImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ic_userpic, "field 'icUserpic' and method 'onViewClicked'");
        target.icUserpic = Utils.castView(view, R.id.ic_userpic, "field 'icUserpic'", CircleImageView.class);
        icUserpicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly1, "field 'ly1' and method 'onViewClicked'");
        target.ly1 = Utils.castView(view, R.id.ly1, "field 'ly1'", LinearLayout.class);
        ly1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly2, "field 'ly2' and method 'onViewClicked'");
        target.ly2 = Utils.castView(view, R.id.ly2, "field 'ly2'", LinearLayout.class);
        ly2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly3, "field 'ly3' and method 'onViewClicked'");
        target.ly3 = Utils.castView(view, R.id.ly3, "field 'ly3'", LinearLayout.class);
        ly3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'navigationLayout'", LinearLayout.class);
        target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // btnLogin is cast to TextView, so the view behind R.id.btn_login must be a TextView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlUnLogin = Utils.findRequiredViewAsType(source, R.id.rl_unLogin, "field 'rlUnLogin'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The view pager is the project's NoScrollViewPager, so the layout must declare that exact
        // class for the cast to succeed.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.coord = Utils.findRequiredViewAsType(source, R.id.coord, "field 'coord'", CoordinatorLayout.class);
        target.lyMy = Utils.findRequiredViewAsType(source, R.id.ly_my, "field 'lyMy'", RelativeLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_wallet_img, "field 'mWalletImg' and method 'onViewClicked'");
        target.mWalletImg = Utils.castView(view, R.id.mine_wallet_img, "field 'mWalletImg'", ImageView.class);
        mWalletImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_guide_setting_rl, "field 'mNewGuideSettingRl' and method 'onViewClicked'");
        target.mNewGuideSettingRl = Utils.castView(view, R.id.view_guide_setting_rl, "field 'mNewGuideSettingRl'", RelativeLayout.class);
        mNewGuideSettingRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_guide_store_rl, "field 'mNewGuideStoreRl' and method 'onViewClicked'");
        target.mNewGuideStoreRl = Utils.castView(view, R.id.view_guide_store_rl, "field 'mNewGuideStoreRl'", RelativeLayout.class);
        mNewGuideStoreRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_guide_modify_rl, "field 'mNewGuideModifyRl' and method 'onViewClicked'");
        target.mNewGuideModifyRl = Utils.castView(view, R.id.view_guide_modify_rl, "field 'mNewGuideModifyRl'", RelativeLayout.class);
        mNewGuideModifyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_guide_share_rl, "field 'mNewGuideShareRl' and method 'onViewClicked'");
        target.mNewGuideShareRl = Utils.castView(view, R.id.view_guide_share_rl, "field 'mNewGuideShareRl'", RelativeLayout.class);
        mNewGuideShareRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        target.ivPicTag = Utils.findRequiredViewAsType(source, R.id.iv_pic_tag, "field 'ivPicTag'", ImageView.class);
        // viewRed is bound as a plain View with no cast, so the layout may use any view class for
        // it.
        target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
        // This view is looked up only for its click: no target field receives it, and the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.person_center_my_room_img, "method 'onViewClicked'");
        myRoomImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor. The target is read into a local and the field is nulled first, so
     * a second call fails fast. The fragment's view fields are then cleared, and finally every
     * stored clickable view has its listener removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        newPersonageFragment target = this.target;
        // Guards against a double unbind, which would otherwise dereference the already-null
        // private view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from holding views after its layout is
        // released, so any later use of them in the fragment sees null.
        target.ivEditor = null;
        target.ivMyshare = null;
        target.rlMy = null;
        target.tvUsername = null;
        target.mGradeImg = null;
        target.ivSex = null;
        target.mMedalImg = null;
        target.icUserpic = null;
        target.tvPraiseNum = null;
        target.ly1 = null;
        target.tvFocusNum = null;
        target.ly2 = null;
        target.tvFansNum = null;
        target.ly3 = null;
        target.navigationLayout = null;
        target.ivTitleBg = null;
        target.tvTitle = null;
        target.btnLogin = null;
        target.rlUnLogin = null;
        target.toolbar = null;
        target.magicIndicator = null;
        target.appbar = null;
        target.viewPager = null;
        target.coord = null;
        target.lyMy = null;
        target.ivBg = null;
        target.ivScan = null;
        target.mWalletImg = null;
        target.mTvId = null;
        target.mTvInfo = null;
        target.mNewGuideSettingRl = null;
        target.mNewGuideStoreRl = null;
        target.mNewGuideModifyRl = null;
        target.mNewGuideShareRl = null;
        target.tvLoc = null;
        target.ivPicTag = null;
        target.viewRed = null;

        // Each listener is an anonymous class that captures the target. Setting it to null breaks
        // the link from the view back to the fragment, and the field is then dropped as well.
        ivEditorView.setOnClickListener(null);
        ivEditorView = null;
        ivMysharView.setOnClickListener(null);
        ivMysharView = null;
        icUserpicView.setOnClickListener(null);
        icUserpicView = null;
        ly1View.setOnClickListener(null);
        ly1View = null;
        ly2View.setOnClickListener(null);
        ly2View = null;
        ly3View.setOnClickListener(null);
        ly3View = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        mWalletImgView.setOnClickListener(null);
        mWalletImgView = null;
        mNewGuideSettingRlView.setOnClickListener(null);
        mNewGuideSettingRlView = null;
        mNewGuideStoreRlView.setOnClickListener(null);
        mNewGuideStoreRlView = null;
        mNewGuideModifyRlView.setOnClickListener(null);
        mNewGuideModifyRlView = null;
        mNewGuideShareRlView.setOnClickListener(null);
        mNewGuideShareRlView = null;
        myRoomImgView.setOnClickListener(null);
        myRoomImgView = null;
    }
}
