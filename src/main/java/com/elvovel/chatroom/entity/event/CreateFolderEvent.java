package com.elvovel.chatroom.entity.event;

/**
 * 描述  新建文件夹成功
 */
public class CreateFolderEvent {
}
