/*
 * Holds a chat message's content and int type; the constructor sets only those two, leaving
 * gameType null and every result field at zero until assigned directly.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  游戏结果聊天消息的推送
 */
public class ChatEvent {
    public String content;
    public int type;
    public String gameType;
    public int resultOne;
    public int resultTwo;
    public int resultThree;


    public ChatEvent(String content, int type) {
        this.content = content;
        this.type = type;
    }
}
