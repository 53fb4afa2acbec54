/*
 * Wraps one ChatRoomData object, held in a package-private field and read through getData.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.chatroom.ChatRoomData;

public class SmallRoomEvent {

    ChatRoomData roomData;

    public SmallRoomEvent(ChatRoomData roomData) {
        this.roomData = roomData;
    }

    public ChatRoomData getData() {
        return roomData;
    }


}
