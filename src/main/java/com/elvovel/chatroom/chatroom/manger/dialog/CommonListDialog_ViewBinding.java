/*
 * Butter Knife view binding for CommonListDialog. The constructor looks up the six bound views by
 * id in the given view and stores them in the dialog's package-private fields, and unbind sets
 * those fields back to null.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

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

public class CommonListDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, so a later unbind can tell the bindings are
     * gone.
     */
    private CommonListDialog target;

    @UiThread
    public CommonListDialog_ViewBinding(CommonListDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class; the quoted
        // text names the field in that error.
        target.recycle = Utils.findRequiredViewAsType(source,R.id.my_recycle,"field 'recycle'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'", TextView.class);
        target.micLayout = Utils.findRequiredViewAsType(source,R.id.rl_mic_layout,"field 'micLayout'", RelativeLayout.class);
        target.tvMicQuenCrl = Utils.findRequiredViewAsType(source,R.id.mic_quen_control,"field 'tvMicQuenCrl'", TextView.class);
        target.ivCancle = Utils.findRequiredViewAsType(source,R.id.iv_cancel,"field 'ivCancle'", ImageView.class);
        target.tvClear = Utils.findRequiredViewAsType(source,R.id.tv_clear,"field 'tvClear'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonListDialog target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the dialog's references to its views.
        target.recycle = null;
        target.tvTitle = null;
        target.micLayout = null;
        target.tvMicQuenCrl = null;
        target.ivCancle = null;
        target.tvClear = null;
    }
}
