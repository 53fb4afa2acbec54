/*
 * Wraps a CommentEntity with an optional did string; the one-argument constructor leaves did null,
 * so code reading did must allow for that.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.CommentEntity;

/**
 * 描述  新的评论发布成功后
 */
public class CommentSucceedEvent {
    public CommentEntity mdata;
    public String did;

    public CommentSucceedEvent(CommentEntity mdata) {
        this.mdata = mdata;
    }

    public CommentSucceedEvent(CommentEntity mdata, String did) {
        this.mdata = mdata;
        this.did = did;
    }
}
