/*
 * Connects each @BindView field of ShopActivity to its view by id and sets those fields to null
 * again on unbind. The one-argument constructor looks the views up in the activity window's decor
 * view. Binding fails if any view is missing or has another type. Unbind may run only once, and a
 * second call throws IllegalStateException.
 */
package com.elvovel.chatroom.chatroom.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Provides direct reference to each of the views within a view hierarchy.
 */
public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity activity;

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity activity) {
        // Looks up views in the whole window, so the activity's content view must be set before
        // this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType throws if the id is absent or the view has a different class; the
        // quoted field name appears in that error.
        activity.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'tvTitle'", TextView.class);
        activity.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_but, "field 'tvBtn'", TextView.class);
        activity.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        activity.back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'back'", ImageView.class);
        activity.moneyLayout = Utils.findRequiredViewAsType(source, R.id.rl_money_layout, "field 'moneyLayout'", RelativeLayout.class);
        activity.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", LinearLayout.class);
        activity.tvRechage = Utils.findRequiredViewAsType(source, R.id.tv_rechage, "field 'tvRechage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind call fail at the null check above.
        this.activity = null;

        // Afterwards the activity's view fields are null, which is why ShopActivity checks tvMoney
        // and mViewPager before using them.
        activity.mMagicIndicator = null;
        activity.mViewPager = null;
        activity.tvTitle = null;
        activity.tvBtn = null;
        activity.tvMoney = null;
        activity.back = null;
        activity.moneyLayout = null;
        activity.bottomLayout = null;
        activity.tvRechage = null;
    }
}
