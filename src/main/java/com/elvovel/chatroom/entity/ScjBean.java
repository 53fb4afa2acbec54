/*
 * Serializable record of String fields, musicCou included, so it can be placed in an Intent extra
 * or a Bundle. All fields are null until set.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class ScjBean implements Serializable {

    public String id;
    public String folder_name;
    public String imgphoto;
    public String info;
    public String unid;
    public String isdel;
    public String pic;
    public String nickname;
    public String musicCou;

}
