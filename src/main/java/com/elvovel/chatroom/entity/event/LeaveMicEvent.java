package com.elvovel.chatroom.entity.event;

/**
 * 离开按钮之后退出麦位弹窗选择x掉用
 */
public class LeaveMicEvent {
}
