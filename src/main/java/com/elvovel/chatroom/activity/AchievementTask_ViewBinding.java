/*
 * Binds AchievementTask's back arrow, tab strip, pager and login text, and sends clicks on the
 * arrow and the login text to onViewClicked. The two clickable views are also kept here, so that
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AchievementTask_ViewBinding implements Unbinder {
    private AchievementTask target;

    private View titleleftIvView;

    private View tvLoginView;

    @UiThread
    public AchievementTask_ViewBinding(AchievementTask target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole content
        // the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AchievementTask_ViewBinding(final AchievementTask target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click source, so it is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.titleleft_iv, "field 'titleleftIv' and method 'onViewClicked'");
        target.titleleftIv = Utils.castView(view, R.id.titleleft_iv, "field 'titleleftIv'", ImageView.class);
        titleleftIvView = view;
        // DebouncingOnClickListener ignores taps that arrive before it is re-enabled after the
        // previous one, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AchievementTask target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleleftIv = null;
        target.magicIndicator = null;
        target.vp = null;
        target.mTvLogin = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        titleleftIvView.setOnClickListener(null);
        titleleftIvView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
