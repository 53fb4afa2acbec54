package com.elvovel.chatroom.entity.event;

/**
 * 描述  开启关闭智能播放
 */
public class IntelligentEvent {
}
