/*
 * Wraps a single UserInfo in its userinfo field.
 */
package com.elvovel.chatroom.entity;

public class UserInfoEntity {


    public UserInfo userinfo;
}
