/*
 * Holds a shorter, all-string Serializable form of an entry, used as the element type of ZxbInfo's
 * zxtj list.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class ZxbSimpleInfo implements Serializable {

    /**
     * id : 22
     * title : 43
     * pic : 54
     * a_click : 447
     * isvideo : 否
     * adate : 8787
     */

    public String id;
    public String title;
    public String pic;
    public String a_click;
    public String isvideo;
    public String adate;
    public String dzcount;
    public String video_photo;
}
