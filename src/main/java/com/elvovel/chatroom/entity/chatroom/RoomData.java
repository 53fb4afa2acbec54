/*
 * Serializable snapshot of one room: identity and numbers, owner, capacity and online counts,
 * share text, welcome, announcement and topic, mic status and activity lists. Five nested
 * Serializable holders cover the owner, label, headwear, drive seat and activity entries. Every
 * field except UserDriveSeat.type is public and mutable, so any holder of a reference can change
 * what other readers see.
 */
package com.elvovel.chatroom.entity.chatroom;

import com.elvovel.chatroom.entity.RoomBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息，包括房间成员，房间信息，用户信息。
 */
public class RoomData implements Serializable {

    public int id;
    public String roomNo;
    /**
     * A boxed Integer, so it may be null. Unboxing a null into an int throws NullPointerException.
     */
    public Integer beautifulRoomNo;
    public String isLock;
    public String name;
    public OwnerBean owner;
    public String ownerInRoom;
    public String yunxinRoomNo;
    public String cover;
    public int initMemberCount;
    public int maxMemberCount;
    public int onlineCount;
    public String roomType;
    public UserDriveSeat userDriveSeat;
    public UserHeadWear userHeadWear;
    public LabelBean label;
    public String shareContent;
    public String shareTitle;
    public String shareUrl;
    public String currentUserIsAdmin;
    public String welcomeWord;
    public String announcement;
    /**
     * Starts as "yes", and isBeautifulChatRoom starts as "no". These values stay until something
     * assigns over them, and both compare as strings through equals.
     */
    public String isOpenPublicScreen = "yes";
    public String isBeautifulChatRoom = "no";
    public String topic;
    public String topicContent;
    /**
     * Java serialization of this object also writes every element, so the RoomBean instances must
     * be Serializable at write time.
     */
    public List<RoomBean> micStatus;
    public List<ActivityBean> activies;

    public static class UserHeadWear implements Serializable {

        public String unid;
        public String icon;

    }

    public static class ActivityBean implements Serializable {
        public String iconUrl;
        public String openUrl;
        public String isopenSafari;
        public String isSmashEggRoom;//炸金蛋房间:是，否
    }

    public static class OwnerBean implements Serializable {
        public String unid;
        public String nickname;
        public String imgphoto;
        public String streamID;
    }

    public static class LabelBean implements Serializable {
        public String id;
        public String name;
    }

    public static class UserDriveSeat implements Serializable {
        public String unid;
        public String icon;
        public String name;
        private int type;
    }
}
