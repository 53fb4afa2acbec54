package com.elvovel.chatroom.entity.event;

/**
 * 描述  奖池中下注筹码的选择
 */
public class LocADD {
}
