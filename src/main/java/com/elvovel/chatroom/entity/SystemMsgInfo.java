package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * One system message. adate is display text, not a parseable timestamp.
 */
public class SystemMsgInfo implements Serializable {
    /**
     * id : 97
     * title : 文化部的十二项行动规划产业要点
     * content : 文化部的十二项行动规划产业要点：近日《“十二五”时期文化产业倍增计划》的产业热点
     * adate : 01月10日
     */

    public String id;
    public String title;
    public String content;
    public String adate;
}
