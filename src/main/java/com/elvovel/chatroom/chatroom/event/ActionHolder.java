/*
 * Carries either an action type code or a list of actions, depending on which constructor built
 * it.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.chatroom.ActionBean;

import java.util.ArrayList;

public class ActionHolder {
    public int actionType;
    public ArrayList<ActionBean> actions;

    /**
     * Leaves actions null.
     */
    public ActionHolder(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Leaves actionType at 0.
     */
    public ActionHolder(ArrayList<ActionBean> actions) {
        this.actions = actions;
    }
}
