package com.elvovel.chatroom.entity.event;

/**
 * 描述  通知更新界面悬浮标签数据
 */
public class SubscribeEvent {
}
