/*
 * One menu entry with a name, a type code and a visibility flag that starts false.
 */
package com.elvovel.chatroom.entity;

public class RoomMsgItemClickBean {
    public boolean isShow = false;
    public String itemName;
    public int itemType;//1为复制，2为吐槽
}
