package com.elvovel.chatroom.entity.event;

/**
 * 设置密码成功--发起角色直播成功
 */
public class SetPasswordSuccessEvent {
}
