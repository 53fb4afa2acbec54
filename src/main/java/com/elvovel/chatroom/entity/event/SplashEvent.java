package com.elvovel.chatroom.entity.event;

/**
 * 启动页
 */
public class SplashEvent {

}
