/*
 * Wires the views of RewardListFrg's layout into the fragment's fields and clears them again
 * later. The constructor looks up eight ids under the given root view and assigns each to the
 * matching field. ButterKnife's required lookup fails with an exception naming the field when an
 * id is missing or has the wrong type. unbind may run only once per binding.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardListFrg_ViewBinding implements Unbinder {
    private RewardListFrg target;

    @UiThread
    public RewardListFrg_ViewBinding(RewardListFrg target, View source) {
        this.target = target;

        // The view types checked here must match the field types declared in RewardListFrg. The
        // CircleImageView for ic_userpic is one example: a plain ImageView in the layout would
        // fail the type check.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ly = Utils.findRequiredViewAsType(source, R.id.ly, "field 'ly'", LinearLayout.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
        target.icUserpic = Utils.findRequiredViewAsType(source, R.id.ic_userpic, "field 'icUserpic'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.rlWsb = Utils.findRequiredViewAsType(source, R.id.rl_wsb, "field 'rlWsb'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardListFrg target = this.target;
        // The target reference doubles as the bound-state flag, so a second unbind call throws
        // instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.ly = null;
        target.ivFlag = null;
        target.icUserpic = null;
        target.tvName = null;
        target.tvMoney = null;
        target.ivImg = null;
        target.rlWsb = null;
    }
}
