package com.elvovel.chatroom.entity.event;

/**
 * 描述  删除文件夹成功，删除列表信息
 */
public class DelMineStoreFolderEvent {
}
