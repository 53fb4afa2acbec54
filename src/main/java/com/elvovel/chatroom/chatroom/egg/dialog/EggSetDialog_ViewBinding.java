/*
 * A ButterKnife binding that assigns the toggle to EggSetDialog's field and clears it on unbind; a
 * second unbind throws.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;

public class EggSetDialog_ViewBinding implements Unbinder {
    private EggSetDialog target;

    @UiThread
    public EggSetDialog_ViewBinding(EggSetDialog target, View source) {
        this.target = target;

        // Throws if toggle_btn is missing from the layout or is not a CustomToggleButton.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleButton'", CustomToggleButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EggSetDialog target = this.target;
        // target is nulled before the field is cleared, so a repeated call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toggleButton = null;
    }
}
