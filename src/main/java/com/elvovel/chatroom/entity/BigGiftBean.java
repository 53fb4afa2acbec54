/*
 * Data for a large gift display: the sending room user, the recipient name, the gift name, a count
 * and an int special flag.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.bean.ChatRoomSettings;

/**
 * 直播间大礼物面板
 */
public class BigGiftBean {

    public int giftNum;

    public int mIsSpecial;

    public ChatRoomSettings.RoomUser fromUser;
    public String toUser;
    public String giftName;

    /**
     * mIsSpecial is the last argument and comes after giftName, not in field order.
     */
    public BigGiftBean(int giftNum,ChatRoomSettings.RoomUser fromUser, String toUser, String giftName, int mIsSpecial) {
        this.giftNum = giftNum;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.giftName = giftName;
        this.mIsSpecial = mIsSpecial;
    }

}
