package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Sticker or emoticon entry; all values are Strings.
 */
public class SpBean implements Serializable {
    /**
     * eid : 3
     * content : 呵呵江
     * pic : dsadsadsa
     * zid : 1
     * emoticon : dasdsa
     */

    public String eid;
    public String content;
    public String pic;
    public String zid;
    public String emoticon;
}
