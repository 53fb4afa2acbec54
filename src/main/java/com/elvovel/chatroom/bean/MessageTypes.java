package com.elvovel.chatroom.bean;

/**
 * 消息类型
 */
public class MessageTypes {
    /**
     * 普通文字消息types
     */
    public static final String TEXT = "text";
    /**
     * 图片消息types
     */
    public static final String PIC = "pic";

    /**
     * gif图片消息types
     */
    public static final String GIF = "gif";


    /**
     * 语音消息types
     */
    public static final String VOICE = "voice";
    /**
     * 视频消息types
     */
    public static final String VIDEO = "video";

    /**
     * 礼物消息types
     */
    public static final String GIFT = "gift";
    /**
     * 红包消息types
     */
    public static final String HONG_BAO = "hong_bao";
    /**
     * 进入房间消息types
     */
    public static final String ENTER_ROOM = "enter_room";

    /**
     * 踢出房间消息types
     */
    public static final String KICK_OUT_ROOM = "kick_out_room";
    /*禁止发言*/
    public static final String FORBID_SPEAK = "forbid_speak";
    /*解除禁言*/
    public static final String CAN_SPEAK = "can_speak";
    /**
     * 主持人下麦
     */
    public static final String ANCHOR_OFFLINE_MICRO = "anchor_offline_micro";
    /**
     * 主持人抱上麦
     */
    public static final String ANCHOR_ONLINE_MICRO = "anchor_online_micro";
    /**
     * 主持人踢下麦
     */
    public static final String ANCHOR_KICK_MICRO = "anchor_kick_micro";
    /**
     * 主持人邀请上麦
     */
    public static final String ANCHOR_PULL_MICRO = "anchor_pull_micro";

    /**
     * 直播间加锁
     */
    public static final String ROOM_LOCK = "room_lock";

    /**
     * 直播间解锁
     */
    public static final String ROOM_UN_LOCK = "room_un_lock";

    /**
     * 话筒加锁
     */
    public static final String MICRO_LOCK = "micro_lock";

    /**
     * 话筒解锁
     */
    public static final String MICRO_UN_LOCK = "micro_un_lock";
}
