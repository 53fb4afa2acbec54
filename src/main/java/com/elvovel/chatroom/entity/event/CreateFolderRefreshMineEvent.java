package com.elvovel.chatroom.entity.event;

/**
 * 描述  创建文件夹/修改文件夹/上传文件成功需要刷新我的收藏
 */
public class CreateFolderRefreshMineEvent {
}
