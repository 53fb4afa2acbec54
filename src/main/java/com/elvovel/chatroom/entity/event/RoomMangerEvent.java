/*
 * Holds a single int mangerType, set by the constructor and changeable later through its setter.
 */
package com.elvovel.chatroom.entity.event;

public class RoomMangerEvent {

    private int mangerType;

    public RoomMangerEvent(int mangerType) {
        this.mangerType = mangerType;
    }

    public int getMangerType() {
        return mangerType;
    }

    public void setMangerType(int mangerType) {
        this.mangerType = mangerType;
    }
}
