package com.elvovel.chatroom.entity.event;

/**
 * 描述   接收到场景（频道）相关信息后的通知
 */
public class EnterRoomEvent {
}
