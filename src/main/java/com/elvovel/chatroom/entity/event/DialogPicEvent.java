/*
 * Carries a single Uri, stored as given by its constructor.
 */
package com.elvovel.chatroom.entity.event;

import android.net.Uri;

public class DialogPicEvent {
    public Uri mUri;

    public DialogPicEvent(Uri mUri) {
        this.mUri = mUri;
    }
}
