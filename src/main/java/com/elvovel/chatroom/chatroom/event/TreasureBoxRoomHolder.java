/*
 * Wraps a treasure box room info object.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.TreasureBoxRoomInfo;

public class TreasureBoxRoomHolder {
    /**
     * The field is public and also exposed through the getter and setter below, which read and
     * write this same reference.
     */
    public TreasureBoxRoomInfo treasureBoxRoom;

    public TreasureBoxRoomHolder(TreasureBoxRoomInfo treasureBoxRoom) {
        this.treasureBoxRoom = treasureBoxRoom;
    }
    public TreasureBoxRoomInfo getTreasureBoxRoom() {
        return treasureBoxRoom;
    }

    public void setTreasureBoxRoom(TreasureBoxRoomInfo treasureBoxRoom) {
        this.treasureBoxRoom = treasureBoxRoom;
    }
}
