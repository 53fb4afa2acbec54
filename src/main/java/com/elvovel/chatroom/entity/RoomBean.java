/*
 * Serializable state for one entry of a room's micStatus list. It mixes server fields with display
 * values such as dice and volume. The nested types are Serializable too, because Java
 * serialization fails on any field that is not.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class RoomBean implements Serializable {
    public String nickname;
    public boolean isAll;
    public boolean isOwner;
    public String isOnMic;
    public String isOpenMic;
    public String streamID;
    public String unid;
    //骰子动画位置
    public int craps = -1;
    //麦序上声波图
    public int volume = 0;
    //骰子点数
    public int result = -1;

    public int position;
    public UserHeadWear userHeadWear;
    //礼物特效类型 1：有礼物特效放礼物 0：没有礼物特效
    public int magicEmId;
    public boolean isLock;//是否禁麦
    public String isLockMic;
    public boolean isChecked;

    public UserDriveSeat userDriveSeat;

    public String imgphoto;

    //是否显示弹幕
    public boolean magicShow;

    public static class UserHeadWear implements Serializable{
        public String icon;

    }

    public static class UserDriveSeat implements Serializable{
        public String icon;
        private int type;
        public String name;
        public String unid;
    }
}
