package com.elvovel.chatroom.entity.event;

/**
 * 描述  获取用户相关未读信息
 */
public class GetUnReadEvent {
}
