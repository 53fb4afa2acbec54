/*
 * Holds a list of room users behind a getter and setter.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;

public class UserListHolder {
    private ArrayList<RoomUserBean> users;

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible through getUsers.
     */
    public UserListHolder(ArrayList<RoomUserBean> users) {
        this.users = users;
    }

    public ArrayList<RoomUserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<RoomUserBean> users) {
        this.users = users;
    }
}
