/*
 * Serializable answer to a room-entry check. status and msg are text, and the two boolean flags
 * read false unless something sets them.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Answer to "can I enter this room": status allow/in/locked/kickout/full.
 */
public class CanEnterRoomBean implements Serializable {
    public String status;
    public String msg;
    /**
     * roomNo has no getter and is read through the public field.
     */
    public String roomNo;
    public boolean isShowAd;
    public boolean isDelayYunXinLogin;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getIsShowAd() {
        return isShowAd;
    }

    public boolean getIsDelayYunXinLogin() {
        return isDelayYunXinLogin;
    }
}
