/*
 * Pairs an eid string with a gameType string; both are set at construction.
 */
package com.elvovel.chatroom.entity.event;

public class ToleEvent {
    public String eid;
    public String gameType;

    public ToleEvent(String eid, String gameType) {
        this.eid = eid;
        this.gameType = gameType;
    }
}
