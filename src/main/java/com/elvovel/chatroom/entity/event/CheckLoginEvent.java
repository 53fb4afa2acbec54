package com.elvovel.chatroom.entity.event;

/**
 * 检查登录状态
 */
public class CheckLoginEvent {

}
