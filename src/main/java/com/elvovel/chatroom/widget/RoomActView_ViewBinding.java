/*
 * Binds the banner and indicator-container fields of a RoomActView to views found by id in a
 * source view, and sets both back to null when unbind is called.
 */
package com.elvovel.chatroom.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.youth.banner.Banner;

public class RoomActView_ViewBinding implements Unbinder {
    private RoomActView target;

    @UiThread
    public RoomActView_ViewBinding(RoomActView target) {
        // With a single argument, the view itself is used as the source to search for the ids.
        this(target, target);
    }

    @UiThread
    public RoomActView_ViewBinding(RoomActView target, View source) {
        this.target = target;
        target.banner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.indicatorInside = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buble_dot_container, "field 'indicatorInside'", LinearLayout.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        RoomActView target = this.target;
        // Because target is cleared on the first call, any later call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
        target.indicatorInside = null;
    }
}
