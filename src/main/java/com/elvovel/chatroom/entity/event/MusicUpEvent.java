package com.elvovel.chatroom.entity.event;

/**
 * 描述   上传录音成功，刷新录音列表
 */
public class MusicUpEvent {
}
