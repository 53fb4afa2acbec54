/*
 * Connects MyPropActivity to the views of its layout and undoes that link in unbind. Nine views
 * are stored into the activity's fields. Four clickable views route their clicks to onViewClicked,
 * which tells them apart by id. Two of these, the scan overlays, are also fields; the two close
 * texts are click targets only. All four clickable views are kept in this class so unbind can
 * detach their listeners after clearing the fields.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * describe:我的道具
 */

public class MyPropActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a later unbind then throws.
     */
    private MyPropActivity target;
    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View viewScanHeadRl;
    private View viewScanSitRl;
    private View viewHeadCloseTv;
    private View viewSitCloseTv;

    @UiThread
    public MyPropActivity_ViewBinding(MyPropActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's layout is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPropActivity_ViewBinding(final MyPropActivity target, View source) {
        this.target = target;

        View view;
        // The overlay is both a field and a click target, so it is fetched as a View, kept for
        // unbind, and then cast to RelativeLayout.
        view = Utils.findRequiredView(source, R.id.prop_shopping_scan_head_rl, "field 'mScanHeadRL' and method 'onViewClicked'");
        target.mScanHeadRL = Utils.castView(view, R.id.prop_shopping_scan_head_rl, "field 'mScanHeadRL'", RelativeLayout.class);
        viewScanHeadRl = view;
        // All four listeners call the same onViewClicked, so the handler must switch on the view
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScanSitImg = Utils.findRequiredViewAsType(source, R.id.prop_shopping_scan_sit_img, "field 'mScanSitImg'", ImageView.class);
        target.mQuestionImg = Utils.findRequiredViewAsType(source, R.id.prop_shopping_question_img, "field 'mQuestionImg'", ImageView.class);
        // findRequiredView is enough here because the field is typed as a plain View, so no cast
        // is needed.
        target.mHeaderBottomLineView = Utils.findRequiredView(source, R.id.header_bottom_line_view, "field 'mHeaderBottomLineView'");
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The close text has no field; it is fetched only to attach the listener.
        view = Utils.findRequiredView(source, R.id.prop_shopping_head_close_tv, "method 'onViewClicked'");
        viewHeadCloseTv = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.prop_shopping_sit_close_tv, "method 'onViewClicked'");
        viewSitCloseTv = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyPropActivity target = this.target;
        // Checks before clearing, so a repeated unbind throws instead of failing on the
        // already-null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScanHeadRL = null;
        target.mScanImg = null;
        target.mHeadImg = null;
        target.mScanSitRL = null;
        target.mScanSitImg = null;
        target.mQuestionImg = null;
        target.mHeaderBottomLineView = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Detaches each listener, since each anonymous listener holds the activity through target.
        viewScanHeadRl.setOnClickListener(null);
        viewScanHeadRl = null;
        viewScanSitRl.setOnClickListener(null);
        viewScanSitRl = null;
        viewHeadCloseTv.setOnClickListener(null);
        viewHeadCloseTv = null;
        viewSitCloseTv.setOnClickListener(null);
        viewSitCloseTv = null;
    }
}
