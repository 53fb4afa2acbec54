package com.elvovel.chatroom.entity.event;

/**
 * 描述  添加歌单至我的歌单
 */
public class AddMusicPackageEvent {
}
