/*
 * Shared constants for the live room: integer values for gift counts, states, role levels, steps,
 * pair slots, modes, levels, indices and one code, followed by string keys, chat, notify and
 * system command names, numeric codes held as text, game and notification names, a file name and
 * an image tag.
 */
package com.elvovel.chatroom.chatroom.manger.constant;

/**
 * 直播间常量
 */

public interface RoomConstants {
    /**
     * Every field of an interface is implicitly public static final, so these int and String
     * literals are compile-time constants copied into each class that reads them, and changing a
     * value requires those classes to be recompiled.
     */
    int GIFT_COUNT_188 = 188;
    int GIFT_COUNT_520 = 520;
    int GIFT_COUNT_1314 = 1314;
    int STATE_INVALID = -1;
    int STATE_FIRST = 1;
    int STATE_SECOND = 2;
    int ROLE_LEVEL_0 = 0;
    int ROLE_LEVEL_1 = 1;
    int ROLE_LEVEL_2 = 2;
    int ROLE_LEVEL_3 = 3;
    int STEP_1 = 1;
    int STEP_2 = 2;
    int STEP_3 = 3;
    int STEP_4 = 4;
    int STEP_5 = 5;
    int PAIR_FIRST = 1;
    int PAIR_SECOND = 2;
    int MODE_TWO = 2;
    int MODE_ONE = 1;
    int LEVEL_ONE = 1;
    int LEVEL_FOUR = 4;
    int INDEX_ZERO = 0;
    int INDEX_TWO = 2;
    int INDEX_FIVE = 5;
    int COUNT_ZERO = 0;
    int GIFT_COUNT_1 = 1;
    int GIFT_COUNT_66 = 66;
    int COUNT_FOUR = 4;
    int CODE_107 = 107;

    String KEY_APP_PREFIX = "elvovel";
    String KEY_UNID = "unid";
    String KEY_UNID_ALT = "unid";
    String KEY_ID = "id";
    String KEY_ROOM_ID = "ROOM_ID";
    String KEY_USER_LEVEL = "userLevel";
    //chat cmd
    String ROOM_NORMAL_MSG = "room_normal_msg";
    /**
     * Command names are plain strings, so any code comparing against them must use equals() and
     * match case exactly, as in room_closeMic_msg.
     */
    String ROOM_ENTER_MSG = "room_enter_msg";
    String ROOM_WELCOME_MSG = "room_welcome_msg";
    String ROOM_CLOSE_MIC_MSG = "room_closeMic_msg";
    String ROOM_INVITE_MIC_MSG = "room_inviteMic_msg"; // 邀请上麦的消息

    //notify cmd
    String EXPEL_OUT_NOTIFICATION = "expelOutNotification";
    String TAROT_CHECK = "tarotCheck";
    String TAROT_GIVE_UP = "tarotGiveUp";
    //sys normal cmd
    String SYS_ROOM_WARNING_NOTICE = "sysRoomWarningNotice";
    String SYS_ROOM_PUBLIC_NOTICE = "sysRoomPublicNotice";

    /**
     * These codes are Strings, unlike the int CODE_107, so they compare with equals() and never
     * with an int.
     */
    String CODE_12 = "12";
    String CODE_14 = "14";
    String CODE_16 = "16";
    String CODE_15 = "15";

    String TAROT_CARD_3 = "tarot3";
    String TAROT_CARD_5 = "tarot5";
    String SLOT_1 = "slot1";
    String SLOT_3 = "slot3";
    String MORRA_GAME = "morra";
    String DICE_GAME = "dice";
    String PRIZE_BROAD_NOTIFICATION = "prizeBroadNotification";
    String GIFT_BROAD_NOTIFICATION = "giftBroadNotification";
    String BONUS_SWITCH_NOTIFICATION = "bonusSwitchNotification";
    String MAGIC_EMOJI_NOTIFICATION = "magicEmojiNotification";

    String VOLUME_FILE = "volume.json";

    String IMG_PHOTO = "imgphoto";
}
