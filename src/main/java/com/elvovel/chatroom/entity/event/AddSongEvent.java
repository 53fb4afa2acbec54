package com.elvovel.chatroom.entity.event;

/**
 * 描述  添加歌曲
 */
public class AddSongEvent {
}
