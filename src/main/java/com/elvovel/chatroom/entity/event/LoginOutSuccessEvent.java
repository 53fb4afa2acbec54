package com.elvovel.chatroom.entity.event;

/**
 * 成功退出登录事件
 */
public class LoginOutSuccessEvent {
}
