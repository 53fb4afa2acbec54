package com.elvovel.chatroom.entity.event;

/**
 * 描述   删除个人中心草稿
 */
public class DelDraft {
}
