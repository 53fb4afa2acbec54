/*
 * Holds a list of CommentEntity comments and has no further behaviour.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class CommentList {
    public List<CommentEntity> list;
}
