/*
 * Connects UserCardDialog's @BindView fields to the views of an inflated layout. The constructor
 * looks up each id in the source view, checks the view's type and assigns it to the matching
 * field. unbind reverses this by setting every field to null, so the fragment holds no view
 * references after the layout goes away. An instance can be unbound only once.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCardDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; the null value is what makes a
     * second call throw.
     */
    private UserCardDialog target;

    @UiThread
    public UserCardDialog_ViewBinding(UserCardDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        // The message quotes the field description string so that the failing binding can be
        // found.
        target.headView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'headView'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
        target.donate = Utils.findRequiredViewAsType(source, R.id.rl_donate, "field 'donate'", RelativeLayout.class);
        target.mangerView = Utils.findRequiredViewAsType(source, R.id.tv_manger, "field 'mangerView'", TextView.class);
        target.ivCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancle'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvInfo'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
        target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
        target.userAttention = Utils.findRequiredViewAsType(source, R.id.tv_user_attention, "field 'userAttention'", TextView.class);
        target.mangerIcon = Utils.findRequiredViewAsType(source, R.id.tv_user_manger, "field 'mangerIcon'", TextView.class);
        target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'userLevel'", TextView.class);
        target.report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'report'", TextView.class);
        target.idCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'idCode'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.mLightHaoiv = Utils.findRequiredViewAsType(source, R.id.iv_good_number, "field 'mLightHaoiv'", ImageView.class);
        target.tvDonate = Utils.findRequiredViewAsType(source, R.id.tv_donate, "field 'tvDonate'", TextView.class);
        target.rlHomePage = Utils.findRequiredViewAsType(source, R.id.rl_home_page, "field 'rlHomePage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCardDialog target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must null the same fields the constructor bound. Any field added to the constructor
        // needs a matching line here.
        target.headView = null;
        target.tvName = null;
        target.donate = null;
        target.mangerView = null;
        target.ivCancle = null;
        target.tvInfo = null;
        target.tvAttention = null;
        target.tvFans = null;
        target.tvMsg = null;
        target.tvMain = null;
        target.tvChat = null;
        target.userAttention = null;
        target.mangerIcon = null;
        target.userLevel = null;
        target.report = null;
        target.idCode = null;
        target.ivSex = null;
        target.mLightHaoiv = null;
        target.tvDonate = null;
        target.rlHomePage = null;
    }
}
