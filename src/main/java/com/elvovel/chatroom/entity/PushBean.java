/*
 * Plain carrier of String fields with no methods. Any field that is not assigned stays null.
 */
package com.elvovel.chatroom.entity;

public class PushBean {

    public String url;
    public String action;
    public String roomId;
    public String nickname;
    public String headImage;
    public String uid;

}
