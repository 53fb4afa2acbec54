package com.elvovel.chatroom.entity.event;

/**
 * 描述  关注某人通知刷新动态列表
 */
public class AttentionEvent {
}
