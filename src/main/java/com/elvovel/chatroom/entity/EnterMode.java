/*
 * Integer constants for how a room was entered: ordinary entry or from a standalone live room.
 */
package com.elvovel.chatroom.entity;

public interface EnterMode {
    /**
     * 普通进入
     */
    int NORMAL = 0;

    /**
     * 独立直播间进入
     */
    int INDEPENDENT = 1;
}
