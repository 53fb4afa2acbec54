/*
 * Wraps a single room user bean in a public field, named roomUser.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

public class RoomUserWrapper {
    public RoomUserBean roomUser;

    public RoomUserWrapper(RoomUserBean roomUser) {
        this.roomUser = roomUser;
    }
}
