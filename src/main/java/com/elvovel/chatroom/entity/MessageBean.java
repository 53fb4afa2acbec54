/*
 * Flat payload for chat-room events: a type string, sender and target user details, the room id,
 * content, and event-specific extras such as a rank list and game type.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.List;

public class MessageBean {
    public String type;
    public String toUserNickName, nickName, userId, toUserId, toUserHeadImg, content, roomId, message;
    public int toUserSex;
    public int toUserLevel;
    public boolean isInRoom;
    public TolBean data;
    public String strutNumber;
    public int micWaitConunt;
    public int bonusType;
    public String gametype;
    public List<RoomUserBean> rankList;
    public String title;
}
