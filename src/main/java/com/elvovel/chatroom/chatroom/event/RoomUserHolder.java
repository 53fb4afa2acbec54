/*
 * Wraps a single room user bean in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

public class RoomUserHolder {
    public RoomUserBean user;

    public RoomUserHolder(RoomUserBean user) {
        this.user = user;
    }
}
