/*
 * Describes a room: ids, lock and type flags, cover, capacity, name, label and owner.
 */
package com.elvovel.chatroom.entity;

public class MyRoomData {

    public int id;
    public String isLock;
    public String roomType;
    public LabelBean label;
    public String cover;
    public int maxMemberCount;
    public String name;
    public int roomNo;
    public OwnerBean owner;
    public int yunxinRoomNo;

    /**
     * LabelBean declares no fields, so it carries no label data.
     */
    public static class LabelBean {
    }

    public static class OwnerBean {

        public String nickname;
        public int unid;
    }
}
