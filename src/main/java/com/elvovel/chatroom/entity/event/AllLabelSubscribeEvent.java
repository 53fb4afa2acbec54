package com.elvovel.chatroom.entity.event;

/**
 * 描述  通知刷新全部标签列表
 */
public class AllLabelSubscribeEvent {
}
