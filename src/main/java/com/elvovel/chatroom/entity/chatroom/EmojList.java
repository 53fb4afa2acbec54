/*
 * Wraps the list of magic emoji entries in one object.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.util.List;

/**
 * 魔法表情
 */
public class EmojList {
    public List<Emoj> list;
}
