/*
 * Serializable description of one room: settings, counters, owner, activity entries, the current
 * user's wear items, and the seat entries as RoomBean. Every nested type implements Serializable,
 * because serializing a RoomData walks all reachable objects and would fail on any that is not.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

public class RoomData implements Serializable {

    public String roomType;
    public LabelBean label;
    public String isLock;
    public String cover;
    public String topic;
    public String name;
    public String topicContent;
    public int roomNo;
    public String announcement;
    public String welcomeWord;
    public int initMemberCount;
    public int maxMemberCount;
    public int onlineCount;
    public int id;
    public OwnerBean owner;
    public List<ActivityBean> activies;
    public int yunxinRoomNo;
    public String shareTitle;
    public String shareContent;
    public UserHeadWear userHeadWear;
    public UserDriveSeat userDriveSeat;
    public String currentUserIsAdmin;
    public String ownerInRoom;
    public List<RoomBean> micStatus;
    /**
     * Defaults to "yes", and isBeautifulChatRoom defaults to "no", so each holds that value when
     * never assigned. Flags in this class are strings and must be compared as text.
     */
    public String isOpenPublicScreen = "yes";
    /**
     * Integer rather than int, so an absent value reads as null. Callers must null-check it before
     * unboxing.
     */
    public Integer beautifulRoomNo;//美聊房间号
    public String isBeautifulChatRoom = "no";
    public String shareUrl;

    public static class ActivityBean implements Serializable{

        public String isSmashEggRoom;
        public String iconUrl;
        public String openUrl;
        /**
         * 是否浏览器
         */
        public String isopenSafari;
    }

    public static class OwnerBean implements Serializable{
        public String imgphoto;
        public String unid;
        public String nickname;
        public String streamID;
    }

    public static class LabelBean implements Serializable{

        public String id;
        public String name;
    }

    /**
     * Separate from RoomBean.UserHeadWear despite the shared name, so the two types are not
     * interchangeable.
     */
    public static class UserHeadWear implements Serializable{

        public String unid;
        public String icon;

    }

    public static class UserDriveSeat implements Serializable{

        public String unid;
        public String icon;
        private int type;
        public String name;

    }
}
