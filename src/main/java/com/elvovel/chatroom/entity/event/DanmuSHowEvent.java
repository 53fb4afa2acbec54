/*
 * Carries a show or hide flag and, optionally, which fragment's setting was clicked; the
 * one-argument constructor leaves currentFragment at 0.
 */
package com.elvovel.chatroom.entity.event;

/**
 * 描述  弹幕的展示设置
 */
public class DanmuSHowEvent {
    public boolean isShow;
    public int currentFragment;//点击的是哪个的弹幕设置

    public DanmuSHowEvent(boolean isShow, int currentFragment) {
        this.isShow = isShow;
        this.currentFragment = currentFragment;
    }

    public DanmuSHowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
