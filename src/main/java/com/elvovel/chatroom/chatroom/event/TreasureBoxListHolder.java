/*
 * Wraps a treasure box list info object in a public field.
 */
package com.elvovel.chatroom.chatroom.event;

import com.elvovel.chatroom.entity.TreasureBoxListInfo;

public class TreasureBoxListHolder {
    public TreasureBoxListInfo treasureBoxList;

    public TreasureBoxListHolder(TreasureBoxListInfo treasureBoxList) {
        this.treasureBoxList = treasureBoxList;
    }
}
