/*
 * Wraps a single PlatMute object in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.PlatMute;

public class PlatMuteHolder {
    public PlatMute platMute;

    public PlatMuteHolder(PlatMute platMute) {
        this.platMute = platMute;
    }
}
