package com.elvovel.chatroom.entity.event;

/**
 * 描述  退出频道后解绑场景
 */
public class ExitRoomEvent {
}
