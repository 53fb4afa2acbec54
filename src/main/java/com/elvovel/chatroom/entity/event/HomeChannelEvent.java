package com.elvovel.chatroom.entity.event;

/**
 * 描述  主页频道获取到成员列表
 */
public class HomeChannelEvent {
}
