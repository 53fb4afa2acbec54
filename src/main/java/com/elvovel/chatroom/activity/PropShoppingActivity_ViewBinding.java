/*
 * Binds PropShoppingActivity's annotated views: the constructor finds each view in the given root,
 * stores it in the activity's fields, and gives the five clickable views a debouncing listener
 * that calls onViewClicked. It keeps its own references to those five views so that unbind can
 * remove their listeners. unbind then clears every injected field and can run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PropShoppingActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind call is detected.
     */
    private PropShoppingActivity target;

    /**
     * Held only so unbind can detach the listeners, including on the close buttons and the
     * question image, which have no field on the activity.
     */
    private View viewScanHeadRl;
    private View viewScanSitRl;
    private View viewHeadCloseTv;
    private View viewSitCloseTv;
    private View viewQuestionImg;

    @UiThread
    public PropShoppingActivity_ViewBinding(PropShoppingActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropShoppingActivity_ViewBinding(final PropShoppingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this description if the id is missing
        // from the layout, so a renamed id shows up as a bind-time error.
        view = Utils.findRequiredView(source, R.id.prop_shopping_scan_head_rl, "field 'mScanHeadRL' and method 'onViewClicked'");
        target.mScanHeadRL = Utils.castView(view, R.id.prop_shopping_scan_head_rl, "field 'mScanHeadRL'", RelativeLayout.class);
        viewScanHeadRl = view;
        // The debouncing listener drops a click that arrives too soon after the previous one,
        // which keeps a double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScanImg = Utils.findRequiredViewAsType(source, R.id.prop_shopping_scan_img, "field 'mScanImg'", ImageView.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.prop_shopping_user_head_img, "field 'mHeadImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.prop_shopping_scan_sit_rl, "field 'mScanSitRL' and method 'onViewClicked'");
        target.mScanSitRL = Utils.castView(view, R.id.prop_shopping_scan_sit_rl, "field 'mScanSitRL'", RelativeLayout.class);
        viewScanSitRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScanSitImg = Utils.findRequiredViewAsType(source, R.id.prop_shopping_scan_sit_img, "field 'mScanSitImg'", ImageView.class);
        target.mHeaderBottomLineView = Utils.findRequiredView(source, R.id.header_bottom_line_view, "field 'mHeaderBottomLineView'");
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The close buttons and the question image are bound only for clicks, so the activity
        // never holds a reference to them.
        view = Utils.findRequiredView(source, R.id.prop_shopping_head_close_tv, "method 'onViewClicked'");
        viewHeadCloseTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prop_shopping_sit_close_tv, "method 'onViewClicked'");
        viewSitCloseTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prop_shopping_question_img, "method 'onViewClicked'");
        viewQuestionImg = view;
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
        PropShoppingActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means any later use of these views in the activity fails with a
        // NullPointerException instead of touching stale views.
        target.mScanHeadRL = null;
        target.mScanImg = null;
        target.mHeadImg = null;
        target.mScanSitRL = null;
        target.mScanSitImg = null;
        target.mHeaderBottomLineView = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Removing the listeners breaks the anonymous listeners' link to the activity after the
        // views have been detached.
        viewScanHeadRl.setOnClickListener(null);
        viewScanHeadRl = null;
        viewScanSitRl.setOnClickListener(null);
        viewScanSitRl = null;
        viewHeadCloseTv.setOnClickListener(null);
        viewHeadCloseTv = null;
        viewSitCloseTv.setOnClickListener(null);
        viewSitCloseTv = null;
        viewQuestionImg.setOnClickListener(null);
        viewQuestionImg = null;
    }
}
