package com.elvovel.chatroom.entity.event;

/**
 * 录音上传后刷新个人中心
 */
public class VoiceUpdate {
}
