/*
 * Connects MyPartyActivity to the views of its layout and undoes that link in unbind. The
 * one-argument constructor searches the whole window; the two-argument one searches any root view
 * it is given. Six views are stored into the activity's fields. Clicks on the back icon and on the
 * add layout both go to onGoBack. The two clickable views are also kept here so unbind can detach
 * their listeners after it has cleared the activity's fields.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * describe:我的派对
 */

public class MyPartyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private MyPartyActivity target;
    /**
     * Kept only so unbind can remove the click listener that refers to the activity.
     */
    private View viewBackIv;
    private View viewRlAddLayout;

    @UiThread
    public MyPartyActivity_ViewBinding(MyPartyActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPartyActivity_ViewBinding(final MyPartyActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is missing or the view is not a
        // RecyclerView, so a layout mismatch fails here and not later with a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // back_iv is both a field and a click target, so it is first fetched as a plain View and
        // then cast, and the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onGoBack'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        viewBackIv = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoBack(v);
            }
        });
        target.mLightIv = Utils.findRequiredViewAsType(source, R.id.iv_good_number, "field 'mLightIv'", ImageView.class);
        target.titleCenterTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'titleCenterTv'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlAddRoom = Utils.findRequiredViewAsType(source, R.id.rl_add_room, "field 'rlAddRoom'", RelativeLayout.class);
        // rl_add_layout gets no field, only a click listener, and that listener calls the same
        // onGoBack handler as the back icon.
        view = Utils.findRequiredView(source, R.id.rl_add_layout, "method 'onGoBack'");
        viewRlAddLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoBack(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyPartyActivity target = this.target;
        // Bindings can be cleared only once; a second call throws and changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.backIv = null;
        target.mLightIv = null;
        target.titleCenterTv = null;
        target.smartRefreshLayout = null;
        target.rlAddRoom = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners that capture target.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewRlAddLayout.setOnClickListener(null);
        viewRlAddLayout = null;
    }
}
