package com.elvovel.chatroom.entity.event;

/**
 * 描述  隐藏小窗口事件
 */
public class HideSmallWindowEventBus {
}
