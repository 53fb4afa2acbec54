/*
 * Fills the drive view's animation player and description fields from views found by id, and nulls
 * them on unbind. The one-argument constructor searches the view's own hierarchy. A lookup throws
 * on a missing id or a wrong type, and a second unbind throws because the target was already
 * cleared.
 */
package com.elvovel.chatroom.chatroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;

public class DriveView_ViewBinding implements Unbinder {
    private DriveView target;

    @UiThread
    public DriveView_ViewBinding(DriveView target) {
        this(target, target);
    }

    @UiThread
    public DriveView_ViewBinding(DriveView target, View source) {
        this.target = target;

        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_view, "field 'svgaImageView'", SVGAImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriveView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svgaImageView = null;
        target.desc = null;
    }
}
