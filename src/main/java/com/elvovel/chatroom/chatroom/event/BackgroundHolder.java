/*
 * Wraps a single room background info object so it can be passed as one value.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.RoomBackgroundListInfo;

public class BackgroundHolder {
    public RoomBackgroundListInfo background;

    public BackgroundHolder(RoomBackgroundListInfo background) {
        this.background = background;
    }
}
