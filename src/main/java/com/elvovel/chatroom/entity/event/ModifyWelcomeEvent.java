/*
 * Carries the welcome message text in one public string, set at construction.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  保存人标签，修改欢迎消息
 */
public class ModifyWelcomeEvent {
    public String welcomeStr;

    public ModifyWelcomeEvent(String welcomeStr) {
        this.welcomeStr = welcomeStr;
    }
}
