/*
 * Carries the player status as a plain string rather than a typed constant.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  播放状态的改变：play  pause
 */
public class PlayerEvent {
    public String player_status;

    public PlayerEvent(String player_status) {
        this.player_status = player_status;
    }
}
