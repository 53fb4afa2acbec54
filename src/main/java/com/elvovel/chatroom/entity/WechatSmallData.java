/*
 * Holds an app id, a page path and a user name, all strings.
 */
package com.elvovel.chatroom.entity;

public class WechatSmallData {

    public String appId;
    /**
     * 页面
     */
    public String path;

    public String userName;


}
