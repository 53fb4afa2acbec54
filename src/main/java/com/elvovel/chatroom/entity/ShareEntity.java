package com.elvovel.chatroom.entity;

/**
 * Share data as described in the comment below.
 */
public class ShareEntity {
    /**
     * text : 分享内容
     * img : 分享图标
     * title : 分享标题
     * url : 分享链接
     */

    public String text;
    public String img;
    public String title;

    public String url;
}
