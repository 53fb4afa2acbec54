package com.elvovel.chatroom.entity.event;

/**
 * 描述  圈子列表下架、置顶等操作后需要刷新的通知
 */
public class CircleListFreshEvent {
}
