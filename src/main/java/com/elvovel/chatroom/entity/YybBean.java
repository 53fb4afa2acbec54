/*
 * Serializable record of an item: unid, nickname, info, two image strings, name, cc and isdel, all
 * strings.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class YybBean implements Serializable {

    public String unid;
    public String nickname;
    public String info;
    public String img;
    public String newimg;
    public String name;
    public String cc;
    public String isdel;
}
