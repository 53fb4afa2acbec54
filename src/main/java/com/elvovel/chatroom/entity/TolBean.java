/*
 * Carries an action, a message, a list of ToleBean entries in tarotList and the RoomUserBean in
 * fromUsers.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;

public class TolBean {

    public String action;
    public String mes;

    public ArrayList<ToleBean> tarotList;
    public RoomUserBean fromUsers;
}
