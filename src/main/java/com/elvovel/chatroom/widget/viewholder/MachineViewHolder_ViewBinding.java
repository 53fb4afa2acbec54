/*
 * Fills MachineViewHolder's two view fields by id from the source view, throwing if either view is
 * missing or has the wrong type. unbind() nulls both fields and drops the holder reference, so the
 * holder can be unbound only once.
 */
package com.elvovel.chatroom.widget.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class MachineViewHolder_ViewBinding implements Unbinder {
    private MachineViewHolder target;

    @UiThread
    public MachineViewHolder_ViewBinding(MachineViewHolder target, View source) {
        this.target = target;

        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MachineViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorName = null;
        target.imageIv = null;
    }
}
