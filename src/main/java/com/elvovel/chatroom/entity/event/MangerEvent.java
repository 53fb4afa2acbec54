/*
 * Carries the room user and the chosen menu index as public fields set once in the constructor; it
 * has no getters.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

/**
 * Posted from the user card when the manager menu entry at index is chosen for user.
 */
public class MangerEvent {
    public RoomUserBean user;
    public int index;

    public MangerEvent(RoomUserBean user, int index) {
        this.user = user;
        this.index = index;
    }
}
