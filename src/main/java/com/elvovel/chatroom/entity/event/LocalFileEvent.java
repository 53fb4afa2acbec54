package com.elvovel.chatroom.entity.event;

/**
 * 描述  保存至本地和首页折叠图标刷新
 */
public class LocalFileEvent {
}
