/*
 * Names the keys of the extension fields on chat messages, each noted with what its value holds.
 */
package com.elvovel.chatroom.entity.constant;

public class ChatMsgExtKey {

    /**
     * Unlike the other keys this field is not final, so it is read at run time rather than
     * inlined, and any reassignment changes it for every user.
     */
    public static String EXTRA_TYPE = "type"; //房间类型 0=私聊房间 1=群聊房间 2=游戏房间

    public static final String EXT_NICKNAME = "sender_user_nikeName"; //消息发送者昵称

    public static final String EXT_HEAD_URL = "sender_user_avatar"; //消息发送者头像

    public static final String EXT_INSPECTOR = "is_inspector"; //消息发送者的用户是否为工作人员:1=是 0=不是

    public static final String EXT_R_NICKNAME = "recever_user_nikeName"; //消息接收者昵称

    public static final String EXT_R_HEAD_URL = "recever_user_avatar"; //消息接收者头像

    public static final String EXT_OFFICIAL = "is_official"; //消息发送者是否为官方账号:1=是 0=不是

    public static final String EXT_UNID = "unid"; //消息发送者的unid

    public static final String EXT_R_UNID = "rUnid"; //消息接收者的unid

}
