/*
 * Serializable comment record kept in DynamicEntity.godComment, holding author, content, picture,
 * audio and like fields. Every field is a String, including counts and flags such as dzcount and
 * iszan.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class GodComment implements Serializable {

    public String unid;
    public String nickname;
    public String fid;
    public String zid;
    public String medal;
    public String content;
    public String pic;
    public String id;
    public String addv;
    public String adate;
    public String imgphoto;
    public String lasttime;
    public String dzcount;
    public String audioid;
    public String iszan;
    public String is_inspector;
    public String audios;
    public String audios_time;
    public String eid;
}
