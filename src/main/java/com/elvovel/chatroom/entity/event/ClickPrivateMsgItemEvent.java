package com.elvovel.chatroom.entity.event;

/**
 * 描述  点击某条私信消息，再次点击相同的消息不会执行其他消息的onRecent方法，所以点击后重新刷新消息列表
 */
public class ClickPrivateMsgItemEvent {
}
