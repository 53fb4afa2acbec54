package com.elvovel.chatroom.entity;

/**
 * All fields default to "". is_forced defaults to "0", so a missing key reads as not forced.
 */
public class VersionInfo {

    /**
     * id : 2
     * android_vname : 1.0.1
     * android_ver : 2
     * android_size : 9.48
     * android_path : 222
     * android_uptime : 更新时间
     * android_text : 版本说明
     * is_forced : 0
     * adate : 02月01日 00:08
     */

    public String id = "";
    public String android_vname = "";
    /**
     * The version number is a String; parse it before comparing versions numerically.
     */
    public String android_ver = "";
    public String android_size = "";
    public String android_path = "";
    public String android_uptime = "";
    public String android_text = "";
    public String is_forced = "0";
    public String adate = "";
}
