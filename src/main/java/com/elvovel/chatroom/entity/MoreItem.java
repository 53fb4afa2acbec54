/*
 * Pairs an int icon with a display name for one grid entry, both public and read through getters.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Entry of the tools grid.
 */
public class MoreItem implements Serializable {
    public int icon;
    public String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
