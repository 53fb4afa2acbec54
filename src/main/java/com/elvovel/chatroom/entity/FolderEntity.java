/*
 * Serializable folder record with title, id, count, date, message, type, picture and two flags.
 * Each of the four constructors fills a different subset of fields and leaves the rest at null, 0
 * or false. isMusic starts false in every case.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class FolderEntity implements Serializable {
    public String id;
    public String title;
    public int num;//标签个数
    public String date;//最后修改时间
    public String type;
    public String msg;
    public String pic;
    public boolean isCheck;
    public boolean isMusic = false;//是否是音乐

    public FolderEntity(String title, String id) {
        this.title = title;
        this.id = id;
        num = 0;
    }

    /**
     * num stays 0 here because this constructor takes no count.
     */
    public FolderEntity(String title, String id, String msg, String date) {
        this.title = title;
        this.id = id;
        this.msg = msg;
        this.date = date;
    }

    public FolderEntity(String title, String id, int num, String date) {
        this.title = title;
        this.id = id;
        this.num = num;
        this.date = date;
    }

    public FolderEntity(String title, String id, int num, String type, boolean isCheck) {
        this.title = title;
        this.id = id;
        this.num = num;
        this.type = type;
    }
}
