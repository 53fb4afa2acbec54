package com.elvovel.chatroom.entity.event;

/**
 * 描述  全部歌单选中试听某首歌的 通知
 */
public class SongListTryListenEvent {
}
