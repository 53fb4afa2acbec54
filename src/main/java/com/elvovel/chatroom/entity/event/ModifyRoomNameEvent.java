/*
 * Carries a single roomName string, set when the object is constructed.
 */
package com.elvovel.chatroom.entity.event;

public class ModifyRoomNameEvent {
    public String roomName;

    public ModifyRoomNameEvent(String roomName) {
        this.roomName = roomName;
    }
}
