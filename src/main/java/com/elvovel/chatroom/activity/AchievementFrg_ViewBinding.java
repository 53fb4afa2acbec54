/*
 * Connects AchievementFrg's four view fields to views under a given root, and clears them again on
 * unbind.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class AchievementFrg_ViewBinding implements Unbinder {
    private AchievementFrg target;

    @UiThread
    public AchievementFrg_ViewBinding(AchievementFrg target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // mismatch shows up at bind time.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.lyTitleft = Utils.findRequiredViewAsType(source, R.id.ly_titleft, "field 'lyTitleft'", LinearLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AchievementFrg target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.lyTitleft = null;
        target.tvMsg = null;
        target.rvTaskList = null;
    }
}
