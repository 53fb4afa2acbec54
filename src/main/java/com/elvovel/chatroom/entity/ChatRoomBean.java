/*
 * A single chat-room list row. The numeric type field selects a message kind from the MSG_
 * constants, and the other public fields carry whatever that kind needs, such as gift sender,
 * receiver, name and count, user details, seat info or results. getItemType turns type into the
 * view type a multi-type list adapter uses, so several message kinds share one layout. Callers
 * fill the fields directly, and the class has no constructor logic.
 */
package com.elvovel.chatroom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class ChatRoomBean implements MultiItemEntity {

    public static final int MSG_TYPE_ENTER_ROOM = 0;

    public boolean isShow;

    public boolean isPlay;
    public static final int MSG_NOTICE = 1;
    public static final int MSG_TEXT = 2;
    public static final int MSG_TEXT_OWNER = 3;

    public static final int MSG_NOTICE_MSG = 4;
    public static final int MSG_ADMIN_MSG = 5;
    public static final int MSG_TYPE_LEAVE_ROOM = 6;
    public static final int MSG_KICK_OUT_MEMBER = 7;
    public static final int MSG_ADMIN = 10;
    public static final int MSG_EGG = 11;
    public static final int MSG_WELCOME = 12;
    public static final int MSG_DRIVE = 13;
    public static final int MSG_MIGIC = 14;

    public String giftSender;//送礼人
    public String giftReceiver;//收礼人
    public String giftName;//礼物名称
    public int giftNum;//礼物数量
    public boolean isClick;


    public static final int MSG_DIRET = 15;
    public static final int MSG_TYPE_PRIZE = 16;
    public static final int MSG_GIFT = 9;
    public static final int MSG_GAME = 18;
    public static final int MSG_TOLE3 = 19;
    public static final int MSG_TOLE5 = 20;

    /**
     * OUT_OPEN and OUT_CLOSE hold 11 and 12, the same values as MSG_EGG and MSG_WELCOME, so a type
     * of 11 or 12 matches both names.
     */
    public static final int OUT_OPEN = 11;
    public static final int OUT_CLOSE = 12;
    public static final int MSG_MACHINE1 = 21;
    public static final int MSG_MACHINE3 = 22;

    public static final int MSG_TYPE_TOLE_GIVE_UP = 23;

    public int roleType;

    public int sex;

    public String userLevel;


    public String gameType;

    public String unid;

    public int type;
    public String strutNumber;
    public String content;
    public String nickname;
    public String userId;
    public String roomId;

    public String welcomeWord;

    public String iconUrl;
    public String headUrl;

    public String userHeadIcon;

    public String driveSeatName;

    public String driveSeatIcon;

    public int giftMoney;
    public ArrayList<ToleBean> toleBeans;

    public int result;
    public int resultOne;
    public int resultTwo;
    public int resultThree;

    public int bonusType;

    /**
     * Maps type to a view-type index that differs from the constant values. For example, type 9
     * (MSG_GIFT) and type 16 (MSG_TYPE_PRIZE) both give 5, type 21 gives 9, type 13 gives 2 and
     * type 0 gives 0.
     */
    @Override
    public int getItemType() {
        switch (type) {
            case MSG_TYPE_ENTER_ROOM:
                return 0;
            case MSG_ADMIN:
            case MSG_MIGIC:
            case MSG_TEXT_OWNER:
            case MSG_TEXT:
            case MSG_DIRET:
            case MSG_ADMIN_MSG:
                return 3;
            case MSG_DRIVE:
                return 2;
            case MSG_NOTICE:
                return 4;
            case MSG_TOLE3:
                return 7;
            case MSG_TOLE5:
                return 8;
            case MSG_GIFT:
            case MSG_TYPE_PRIZE:
                return 5;
            case MSG_GAME:
                return 6;
            case MSG_MACHINE1:
                return 9;
            case MSG_MACHINE3:
                return 10;
        }
        // Reached by every type without a case above, for example 4, 6, 7, 11, 12 and 23, which
        // all share view type 1.
        return 1;
    }
}
