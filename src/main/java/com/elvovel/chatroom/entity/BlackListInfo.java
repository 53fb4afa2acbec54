/*
 * Mutable holder for one blocked account with its avatar and nickname. Every field starts null and
 * is set through its setter or directly, since all fields are public.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * A NIM blacklist entry.
 */
public class BlackListInfo implements Serializable {
    public String account;
    public String avator;
    public String nickName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
