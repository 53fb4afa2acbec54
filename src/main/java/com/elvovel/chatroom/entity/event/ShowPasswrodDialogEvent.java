/*
 * Carries a room number and, optionally, a joinChannle string; the one-argument constructor leaves
 * joinChannle null, so readers of it must handle that case.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  展示房间密码弹窗
 */
public class ShowPasswrodDialogEvent {


    public ShowPasswrodDialogEvent(String roomNo) {
        this.roomNo = roomNo;
    }

    public String roomNo;
    public String joinChannle;//可借助该字段拆分出人、圈，再判断是否有密码

    public ShowPasswrodDialogEvent(String roomNo, String joinChannle) {
        this.roomNo = roomNo;
        this.joinChannle = joinChannle;
    }
}
