/*
 * Carries one url string, stored as given by the single constructor.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  下载失败（主页频道广播分享二维码失败后重新下载一次）
 */
public class DownloaadFailedEvent {
    public String url;

    public DownloaadFailedEvent(String url) {
        this.url = url;
    }
}
