package com.elvovel.chatroom.entity.event;

/**
 * 描述  评论后通知刷新详情页信息
 */
public class CommentFreshEvent {
}
