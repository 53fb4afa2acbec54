package com.elvovel.chatroom.entity;

/**
 * is_open is a String; compare it to "1" or "0".
 */
public class VivoBean {

    /**
     * is_open : 开关（1打开 0关闭）
     * url : 地址
     */

    public String url;
    public String is_open;
}
