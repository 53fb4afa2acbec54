package com.elvovel.chatroom.entity;

/**
 * 升级信息
 */

public class UpdateInfo {
    /**
     * version : {"id":"2","android_vname":"1.0.1","android_ver":"2","android_size":"9.48","android_path":"222","android_uptime":"更新时间","android_text":"版本说明","is_forced":"0","adate":"02月01日 00:08"}
     */
    public VersionInfo version;
}
