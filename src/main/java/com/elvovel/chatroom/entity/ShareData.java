package com.elvovel.chatroom.entity;

/**
 * 分享信息
 */

public class ShareData {

    /**
     * share : {"text":"分享内容","img":"分享图标","title":"分享标题","url":"分享链接"}
     */

    public ShareEntity share;

}
