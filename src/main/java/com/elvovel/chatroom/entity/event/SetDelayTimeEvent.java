package com.elvovel.chatroom.entity.event;

/**
 * 描述   设置欢迎消息延迟时间
 */
public class SetDelayTimeEvent {
}
