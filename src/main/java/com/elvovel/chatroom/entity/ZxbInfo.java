/*
 * Holds one article: typed content blocks, related ZxbSimpleInfo entries in zxtj, a string list
 * zxbjz, header fields, counts and author details. Everything here is Serializable.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ZxbInfo implements Serializable {
    public ArrayList<ConItem> content;
    public ArrayList<ZxbSimpleInfo> zxtj;
    public ArrayList<String> zxbjz;
    /**
     * title : 2345
     * id : 22
     * pic : 43
     * isvideo : 否
     * author : 34
     * location : 45
     * a_click : 432
     * adate : 0986
     */

    public String title;
    public String id;
    public String pic;
    public String isvideo;
    public String author;
    public String location;
    public String a_click;
    public String adate;
    public String iszan;
    public String dzcount;
    public String issc;

    public String imgphoto; // 作者头像
    public String unid;

    /**
     * Inner and non-static, so each ConItem holds a reference to a ZxbInfo, and serializing it
     * also writes that outer object.
     */
    public class ConItem implements Serializable {
        public String type; // 1:文字，2：图片，3：游戏
        public String content; // 文字内容
        public String img; // 图片地址
        public String yybid; // 游戏Id
        public String scjid; // 游戏包地址
        public String title; // 标题
    }
}
