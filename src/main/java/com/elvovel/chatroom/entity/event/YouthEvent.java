/*
 * Returns mPos from getPos; no constructor or setter here changes its initial 0.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述   是否弹出弹窗保护青少年模式
 */
public class YouthEvent {
    int mPos = 0;
    public int getPos() {
        return mPos;
    }
}
