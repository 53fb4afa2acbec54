/*
 * Holds a list of room users together with a string label, each behind its own getter and setter.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;

public class UserListLabelHolder {
    private ArrayList<RoomUserBean> users;
    private String label;

    /**
     * Keeps the caller's list reference as is, without copying, so changes the caller makes to
     * that list show through getUsers.
     */
    public UserListLabelHolder(ArrayList<RoomUserBean> users, String label) {
        this.users = users;
        this.label = label;
    }

    public ArrayList<RoomUserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<RoomUserBean> users) {
        this.users = users;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
