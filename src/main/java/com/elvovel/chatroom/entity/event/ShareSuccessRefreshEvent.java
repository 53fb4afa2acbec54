/*
 * Carries an optional type string; the no-argument constructor leaves it null.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  分享成功后主页动态效果的刷新
 */
public class ShareSuccessRefreshEvent {
    public ShareSuccessRefreshEvent() {
    }

    public ShareSuccessRefreshEvent(String type) {
        this.type = type;
    }

    public String type;
}
