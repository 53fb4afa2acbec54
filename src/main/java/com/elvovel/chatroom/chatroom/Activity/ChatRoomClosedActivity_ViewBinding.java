/*
 * Binds ChatRoomClosedActivity's ivCancle field to the view with id R.id.iv_cancel and later
 * clears it. Each instance serves one activity and can be unbound only once.
 */
package com.elvovel.chatroom.chatroom.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class ChatRoomClosedActivity_ViewBinding implements Unbinder {
    private ChatRoomClosedActivity target;

    @UiThread
    public ChatRoomClosedActivity_ViewBinding(ChatRoomClosedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomClosedActivity_ViewBinding(ChatRoomClosedActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent or the view is not an ImageView; the
        // quoted text names the field in that message.
        target.ivCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomClosedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a second unbind() hit the throw above.
        this.target = null;

        target.ivCancle = null;
    }
}
