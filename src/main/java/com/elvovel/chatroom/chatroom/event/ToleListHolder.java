/*
 * Groups a header string, a list of ToleBean items and a footer string into one value.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.ToleBean;

import java.util.ArrayList;

public class ToleListHolder {
    public String header;
    public ArrayList<ToleBean> items;
    public String footer;

    /**
     * Stores all three arguments as given, with no null checks, so any of them may be null.
     */
    public ToleListHolder(String header, ArrayList<ToleBean> items, String footer) {
        this.header = header;
        this.items = items;
        this.footer = footer;
    }
}
